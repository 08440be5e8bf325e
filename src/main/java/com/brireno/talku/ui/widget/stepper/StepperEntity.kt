/*
 * Pairs a step's title with the drawable resource id drawn as its icon.
 */
package com.brireno.talku.ui.widget.stepper

data class StepperEntity(val title:String,var icon:Int)
