/*
 * Lets code keep using the LogUtil name for Logger.
 */
package com.brireno.talku.utils

typealias LogUtil = Logger
