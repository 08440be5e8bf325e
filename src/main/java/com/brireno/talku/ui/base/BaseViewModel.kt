/*
 * Gives view models one way to run requests and route their outcomes. launch runs a block in
 * viewModelScope, marks requestState Loading first and turns any thrown exception into a
 * request-failure HttpError. parseResp maps a BaseResp to Success or Error by its result code. The
 * handleResult family sends Success data to onSuccess and an Error to onError, which defaults to
 * postError. postError sets requestState to Fail and pushes the error to errorLiveData; many other
 * methods are aliases of these.
 */
package com.brireno.talku.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brireno.talku.base.SingleLiveData
import com.brireno.talku.data.model.bean.BaseResp
import com.brireno.talku.data.model.entity.HttpError
import com.brireno.talku.data.model.entity.RequestState
import com.brireno.talku.network.ResponseErrorCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as launchIn

/**
 * A response read as success (its data) or as an error; result 0 is success.
 */
sealed class ResultState<out T> {
    class Success<T>(val data: T) : ResultState<T>()
    class Error(val error: HttpError) : ResultState<Nothing>()
}

/**
 * 基础 ViewModel: runs requests in viewModelScope, turns a BaseResp into a ResultState and hands
 * it to a success or an error block. Errors that nobody handles go to errorLiveData.
 */
open class BaseViewModel : ViewModel() {
    val errorLiveData = SingleLiveData<HttpError>()
    val requestState = MutableLiveData<RequestState>()

    /**
     * A request that throws (no network, bad JSON) is reported as a request failure.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launchIn {
        requestState.postValue(RequestState.Loading)
        try {
            block()
        } catch (e: Exception) {
            // Cancellation is rethrown so that clearing the view model still stops the coroutine
            // instead of reporting it as a failed request.
            if (e is kotlinx.coroutines.CancellationException) throw e
            postError(HttpError(ResponseErrorCode.REQUEST_FAILURE.code, e.message))
        }
    }

    fun launchRequest(block: suspend CoroutineScope.() -> Unit) = launch(block)

    fun launchData(block: suspend CoroutineScope.() -> Unit) = launch(block)

    fun postError(error: HttpError) {
        requestState.postValue(RequestState.Fail)
        errorLiveData.postValue(error)
    }

    fun handleError(error: HttpError) = postError(error)

    fun <T> parseResp(resp: BaseResp<T>): ResultState<T> =
        if (resp.result == ResponseErrorCode.SUCCESS.code) {
            requestState.postValue(RequestState.Success)
            ResultState.Success(resp.data)
        } else {
            ResultState.Error(HttpError(resp.result, resp.message))
        }

    fun <T> parseResponse(resp: BaseResp<T>) = parseResp(resp)

    fun <T> parseResult(resp: BaseResp<T>) = parseResp(resp)

    fun <T> parse(resp: BaseResp<T>) = parseResp(resp)

    fun <T> checkResponse(resp: BaseResp<T>) = parseResp(resp)

    fun <T> handleResponse(resp: BaseResp<T>) = parseResp(resp)

    fun <T> toResultState(resp: BaseResp<T>) = parseResp(resp)

    fun <T> BaseResp<T>.toResult() = parseResp(this)

    /**
     * Without an onError, an Error result goes to postError, so requestState becomes Fail and
     * errorLiveData observers receive it.
     */
    fun <T> handleResult(result: ResultState<T>, onSuccess: (T) -> Unit) =
        handleResult(result, onSuccess) { postError(it) }

    fun <T> handleResult(result: ResultState<T>, onSuccess: (T) -> Unit, onError: (HttpError) -> Unit) {
        when (result) {
            is ResultState.Success -> onSuccess(result.data)
            is ResultState.Error -> onError(result.error)
        }
    }

    /**
     * The extension compiles to handleResult(ResultState, Function1), the same JVM signature as
     * the member above, so it needs another JVM name. The call inside resolves to the member
     * because it passes two explicit arguments.
     */
    @JvmName("handleResultOf")
    fun <T> ResultState<T>.handleResult(onSuccess: (T) -> Unit) = handleResult(this, onSuccess)

    @JvmName("handleResultOf")
    fun <T> ResultState<T>.handleResult(onSuccess: (T) -> Unit, onError: (HttpError) -> Unit) =
        handleResult(this, onSuccess, onError)

    fun <T> observeResult(result: ResultState<T>, onSuccess: (T) -> Unit, onError: (HttpError) -> Unit) =
        handleResult(result, onSuccess, onError)

    /**
     * Only the success is handled; an error is dropped.
     */
    fun <T> handleSuccess(result: ResultState<T>, onSuccess: (T) -> Unit) = handleResult(result, onSuccess) {}

    fun <T> handleState(result: ResultState<T>, onSuccess: (T) -> Unit) = handleResult(result, onSuccess)

    fun <T> parseState(result: ResultState<T>, onSuccess: (T) -> Unit, onError: (HttpError) -> Unit) =
        handleResult(result, onSuccess, onError)
}
