/*
 * Gives names to the integer codes a response can carry, with 0 as SUCCESS.
 */
package com.brireno.talku.network

enum class ResponseErrorCode(val code: Int)
{
    SUCCESS(code = 0),
    REQUEST_FAILURE(code = 1),
    TOKEN_INVALID(code = 2),
    PRIVACY_MODE(code = 3),
    THIRD_PARTY_FAILURE(code = 4),
    RECOMMEND_FULL(code = 5),
    BLOCKED(code = 6),
}
