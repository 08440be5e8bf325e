/*
 * Shows a bottom-drawer picker where the user picks a province and a city from the bundled
 * areas.json list, or fills the value from the device location. Confirming the wheels, or a
 * successful reverse geocode, hands "province-city" text to callback and dismisses the drawer. The
 * GPS path runs in this order: permission request, then getLocation. getLocation either geocodes
 * the last known fix at once, or registers locationListener and starts a three-second countdown
 * job that reports failure unless the listener cancels it first. selectedLocation is shared state:
 * it seeds the wheel positions in initCityPickers and is overwritten by each result, while
 * onDestroy cancels the job and removes the listener.
 */
package com.brireno.talku.ui.collectinfo.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Criteria
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.github.heyalex.bottomdrawer.BottomDrawerDialog
import com.github.heyalex.bottomdrawer.BottomDrawerFragment
import com.github.heyalex.handle.PlainHandleView
import com.github.heyalex.utils.BottomDrawerDelegate
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.common.readFromFile
import com.brireno.talku.data.model.entity.CityEntity
import com.brireno.talku.databinding.DialogLocationBinding
import com.brireno.talku.ui.collectinfo.listener.StringCallback
import com.brireno.talku.ui.widget.wheelpicker.wheelview.WheelView
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.lang.reflect.Type
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollectLocationFragment : BottomDrawerFragment() {

    /**
     * Current "province-city" text. It starts from the fragment argument, is overwritten by
     * confirm or by a geocode result, and is read by initCityPickers to restore the wheel
     * positions.
     */
    private var selectedLocation: String = ""
    /**
     * Receives the chosen text through onTextChanged; because the call is null-safe, results are
     * dropped when no receiver is set.
     */
    var callback: StringCallback? = null

    private lateinit var binding: DialogLocationBinding

    /**
     * Assigned only in getLocation, so it stays null until the GPS path runs and onDestroy then
     * skips removeUpdates.
     */
    private var locationManager: LocationManager? = null
    /**
     * Set in getLocation before getLastKnownLocation or requestLocationUpdates reads it.
     */
    private lateinit var locationProvider: String

    /**
     * Countdown job for the location wait. onCreate seeds it with a plain Job so cancelAndJoin
     * always has a target before getLocation replaces it.
     */
    var job: Job? = null
        private set

    /**
     * Casts each wheel's selected item to CityEntity, which holds because initCityPickers fills
     * both wheels with CityEntity data, and joins the two simple names through the
     * profile_location_formatter resource.
     */
    private fun onConfirmClicked() {
        val minuteItem = binding.locationProvince.selectedItemData as CityEntity
        val hourItem = binding.locationCity.selectedItemData as CityEntity
        selectedLocation = getString(
            R.string.profile_location_formatter, minuteItem.getSimpleName(), hourItem.getSimpleName()
        )
        callback?.onTextChanged(selectedLocation)
        dismissWithBehavior()
    }

    private fun onGpsClicked() {
        // Requests coarse and fine location together; the result arrives in onPermissionResult
        // through the launcher.
        locationPermissionLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
    }

    /**
     * Registered as a field initializer, since the Activity Result API requires registration
     * before the fragment is started.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions -> onPermissionResult(permissions) }

    private fun onPermissionResult(permissions: Map<String, Boolean>) {
        Logger.logInfo("talku_permission", "> locationPermissionLauncher - ${permissions.values}")
        // Continues only when every requested permission is granted; denying either one shows the
        // hint instead.
        if (permissions.values.all { it }) {
            Logger.logVerbose("talku_permission", "All permissions granted")
            getLocation()
        } else {
            ToastUtil.show3(requireContext(), getString(R.string.location_permission_required_hint))
        }
    }

    /**
     * Receives updates registered in getLocation, which happens only when no last known fix
     * existed.
     */
    private val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            Logger.logWtf(
                "talku_location",
                "监视地理位置变化-经纬度：${location.longitude}   ${location.latitude}"
            )

            // Geocoding runs synchronously inside the callback, before the countdown is cancelled.
            val locationList = reverseGeocode(location)
            // Stops the countdown so its failure title and toast at tick three do not follow a
            // real fix. cancelAndJoin suspends, so it runs in its own coroutine, and the rest of
            // this callback does not wait for it.
            lifecycleScope.launch {
                job?.cancelAndJoin()
            }
            if (locationList.isNullOrEmpty()) {
                ToastUtil.show3(requireContext(), "暂时未能获取到定位信息，请手动选择城市")
            } else {
                binding.flowContent.post { ToastUtil.show3(requireContext(), "获取定位信息成功") }
                val address = locationList[0]
                // Removes one trailing 省 or 市 from the admin area and the locality, then joins
                // them with "-". For example, "A省" and "B市" give "A-B", and a null locality gives
                // "A-".
                selectedLocation = "${address.adminArea.orEmpty().replace(Regex("[省市]$"), "")}-${
                    address.locality.orEmpty().replace(Regex("[省市]$"), "")
                }"
                callback?.onTextChanged(selectedLocation)
                // The drawer closes after a fix, but the listener itself is removed only in
                // onDestroy.
                dismissWithBehavior()
            }
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            Logger.logWtf("talku_location", "provide is $provider & status is $status & extra is $extras")
        }

        override fun onProviderEnabled(provider: String) {
            Logger.logWtf("talku_location", "provide $provider is enabled")
        }

        override fun onProviderDisabled(provider: String) {
            Logger.logWtf("talku_location", "provide $provider is disabled")
            // Only the GPS and network providers trigger the user prompt; other providers are just
            // logged.
            if (provider.equals(LocationManager.GPS_PROVIDER) ||
                provider.equals(LocationManager.NETWORK_PROVIDER)
            ) {
                binding.flowContent.post { ToastUtil.show3(requireContext(), getString(R.string.community_location_provider_disabled_prompt)) }
            }
        }
    }

    /**
     * Loads areas.json, parses it into province CityEntity items sorted by numeric adCode, and
     * positions both wheels either at the first province or at the entries matching
     * selectedLocation.
     */
    private fun initCityPickers(binding: DialogLocationBinding) {
        val jsonString = "areas.json".readFromFile(requireContext())
        val rawCityList = parseCityList(jsonString)

        Logger.logWarning("talku_", rawCityList)

        // adCode is forced non-null and parsed as Int, so a missing or non-numeric code throws
        // here, and an empty parsed list makes cityList[0] below throw.
        val cityList = rawCityList.sortedBy { it.adCode!!.toInt() }

        // A fixed list of six names. When the city part of selectedLocation is one of them, the
        // wheels are not restored and reset to the first province.
        val specialCityList = mutableListOf<String>().apply {
            add("北京")
            add("天津")
            add("上海")
            add("重庆")
            add("香港")
            add("澳门")
        }

        binding.locationProvince.data = cityList
        if (selectedLocation.isEmpty()) {
            binding.locationProvince.selectedItemPosition = 0
            binding.locationCity.setData(cityList[0].cityArray)
        } else {
            // Expects "province-city" text; index 1 must exist after splitting on "-".
            val selectedCityParts = selectedLocation.split("-")
            if (specialCityList.contains(selectedCityParts[1])) {
                binding.locationProvince.selectedItemPosition = 0
                binding.locationCity.setData(cityList[0].cityArray)
            } else {
                // Both indices stay 0 when a name is not found, so unmatched text lands on the
                // first entry. For example, "X-Y" with X at index 4 and Y third among its cities
                // gives positions 4 and 2.
                var minuteIndex = 0
                var hourIndex = 0

                val selectedCity = cityList.firstOrNull { it.getSimpleName() == selectedCityParts[0] }
                if (selectedCity != null) {
                    minuteIndex = cityList.indexOf(selectedCity)
                    for (city in selectedCity.cityArray) {
                        if (city.getSimpleName() == selectedCityParts[1]) {
                            hourIndex = selectedCity.cityArray.indexOf(city)
                            break
                        }
                    }
                }

                binding.locationProvince.selectedItemPosition = minuteIndex
                binding.locationCity.setData(cityList[minuteIndex].cityArray)
                binding.locationCity.selectedItemPosition = hourIndex
            }
        }

        // Each province change refills the city wheel with that province's cities and animates it
        // back to the first one over 500 ms.
        binding.locationProvince.onWheelChangedListener = object : WheelView.OnWheelChangedListener {
            override fun onWheelItemChanged(oldPosition: Int, newPosition: Int) {
                binding.locationCity.setData(cityList[newPosition].cityArray)
                binding.locationCity.setSelectedItemPosition(0, true, 500)
            }

            override fun onWheelScroll(i: Int) {
            }

            override fun onWheelSelected(i: Int) {
            }

            override fun onWheelScrollStateChanged(i: Int) {
            }
        }
    }

    /**
     * 获取当前位置
     */
    @SuppressLint("MissingPermission")
    private fun getLocation() {
        Logger.logWtf("talku_location", "get location start")
        locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // With these criteria and enabledOnly set to true, getBestProvider picks among enabled
        // providers; when it returns null, the network provider is used instead.
        val criteria = Criteria()
        //低功耗
        criteria.powerRequirement = Criteria.POWER_LOW
        //对定位精度的方向的信息要求。对于使用 GPS，这个方向是设备的移动方向，而不是设备所指的方向
        criteria.bearingAccuracy = Criteria.ACCURACY_COARSE
        Logger.logWarning("talku_location", locationManager?.getProviders(true))
        val bestProvider = locationManager?.getBestProvider(criteria, true)
        if (bestProvider != null) {
            Logger.logVerbose("talku_location", "this is best provider $bestProvider")
            locationProvider = bestProvider
            // The passive provider only receives fixes requested by others, so the user is
            // prompted that providers are off.
            if (bestProvider == LocationManager.PASSIVE_PROVIDER) {
                ToastUtil.show3(requireContext(), getString(R.string.community_location_provider_disabled_prompt))
            }
        } else {
            locationProvider = LocationManager.NETWORK_PROVIDER
        }
        Logger.logWtf("talku_location", "定位方式 $locationProvider")

        // A cached fix is used immediately; the code waits for live updates only when no cached
        // fix exists.
        val lastKnownLocation = locationManager?.getLastKnownLocation(locationProvider)
        // Assigned only in the cached-fix branch. The countdown below reads it, and in that branch
        // it is still empty.
        var cityEnd = ""
        if (lastKnownLocation != null) {
            Logger.logWtf("talku_location",
                "获取上次的位置-经纬度：${lastKnownLocation.longitude} - ${lastKnownLocation.latitude}")
            val locationList = reverseGeocode(lastKnownLocation)
            if (locationList.isNullOrEmpty()) {
                binding.tvTitle.text = getString(R.string.collect_info_location_failed_title)
                ToastUtil.show3(requireContext(), getString(R.string.collect_info_location_failed_advice))
            } else {
                binding.flowContent.post { ToastUtil.show3(requireContext(), getString(R.string.collect_info_location_failed_enabled_prompt)) }
                // 解析第一个地址
                val address = locationList[0]
                cityEnd = "${
                    address.adminArea.orEmpty().replace(Regex("[省市]$"), "")
                }-${address.locality.orEmpty().replace(Regex("[省市]$"), "")}"
                selectedLocation =
                    "${address.adminArea.orEmpty().replace(Regex("[省市]$"), "")}-${
                        address.locality.orEmpty().replace(Regex("[省市]$"), "")
                    }"
                callback?.onTextChanged(selectedLocation)
                dismissWithBehavior()
            }
        } else {
            Logger.logWtf("talku_location", "开启定位监听")
            // Asks for an update every 5000 ms with no minimum distance; the listener stays
            // registered until onDestroy.
            locationManager?.requestLocationUpdates(
                locationProvider,
                5000,
                0f,
                locationListener
            )
            // Emits ticks 1 to 3 one second apart on IO. At tick 3, if cityEnd is empty, it
            // switches to Main to set the failure title and show the advice toast.
            job = lifecycleScope.launch(Dispatchers.IO) {
                // 三秒内未收到位置更新则提示定位失败
                val locationCountDown = flow {
                    for (i in 1..3) {
                        delay(1000)
                        emit(i)
                    }
                }
                locationCountDown.collect {
                    if (it == 3) {
                        if (cityEnd.isEmpty()) {
                            withContext(Dispatchers.Main) {
                                binding.tvTitle.text =
                                    getString(R.string.collect_info_location_failed_title)
                                ToastUtil.show3(
                                    requireContext(),
                                    getString(R.string.collect_info_location_failed_advice)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setupViews() {
        ImmersionBar.with(this)
            .navigationBarColor(R.color.gray_ececec)
            .keyboardEnable(true)
            .init()

        initCityPickers(binding)
        // Both click streams are throttled to one event per 300 ms, so fast repeated taps cannot
        // confirm twice or launch the permission request twice.
        binding.btnChoose.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onConfirmClicked() }
        binding.flowContent.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe { onGpsClicked() }
    }

    /**
     * Builds the drawer with a plain handle view sized and top-margined from dimension resources
     * and centered horizontally.
     */
    override fun configureBottomDrawer(): BottomDrawerDialog {
        val builder = BottomDrawerDialog.Builder(requireContext())
        builder.theme(R.style.BottomDrawerDialog)
        val handleView = PlainHandleView(builder.context).apply {
            val width = resources.getDimensionPixelSize(R.dimen.bottom_drawer_handle_width)
            val height = resources.getDimensionPixelSize(R.dimen.bottom_drawer_handle_height)
            val params = FrameLayout.LayoutParams(width, height, Gravity.CENTER_HORIZONTAL)
            params.topMargin =
                resources.getDimensionPixelSize(R.dimen.bottom_drawer_handle_top_margin)
            layoutParams = params
        }
        builder.handleView(handleView)
        return builder.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placeholder job so that the cancel calls never meet null.
        job = Job()
        // Uses the same key that newInstance writes; when the argument is missing, the value falls
        // back to empty text, which makes initCityPickers start at the first province.
        selectedLocation = arguments?.getString("common_location_string") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The delegate is attached only when the drawer dialog already exists.
        bottomDrawerDialog?.let { dialog ->
            setBottomDrawerDelegate(BottomDrawerDelegate(requireContext(), dialog))
        }
        binding = DialogLocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleScope.launch {
            job?.cancelAndJoin()
        }
        // Unregisters the listener so no further callbacks touch the destroyed fragment.
        locationManager?.removeUpdates(locationListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    companion object {
        /**
         * Passes the current location text through arguments, which is how onCreate reads it back.
         */
        fun newInstance(locationStr: String): CollectLocationFragment {
            val fragment = CollectLocationFragment()
            val bundle = Bundle()
            bundle.putString("common_location_string", locationStr)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The registered String adapter turns values that are not strings into empty text instead of
     * failing; any other parse error is logged, and an empty list is returned.
     */
    fun parseCityList(jsonString: String?): List<CityEntity> {
        return try {
            val gson = GsonBuilder()
                .registerTypeAdapter(String::class.java, CityEntityStringJsonDeserializer())
                .create()
            val listType = object : TypeToken<MutableList<CityEntity>>() {}.type
            gson.fromJson(jsonString, listType)
        } catch (e: Exception) {
            Logger.logVerbose("talku_collect_info", "城市列表 JSON 数据解析异常：${e.message}")
            mutableListOf()
        }
    }

    /**
     * Any value that asString rejects, such as a JSON object or array, becomes empty text, so one
     * malformed field does not abort the whole list.
     */
    class CityEntityStringJsonDeserializer : JsonDeserializer<String> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): String {
            return try {
                json.asString
            } catch (e: Exception) {
                ""
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun reverseGeocode(location: Location): List<Address>? {
        return try {
            val geoCoder = Geocoder(requireContext(), Locale.getDefault())
            val addresses = geoCoder.getFromLocation(location.latitude, location.longitude, 1)
            Logger.logWarning("talku_location", addresses)
            addresses
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
