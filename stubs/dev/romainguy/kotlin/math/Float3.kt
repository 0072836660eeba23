// Replacement for kotlin-math's vector (no registry here serves kotlin-math): the members the app uses.
package dev.romainguy.kotlin.math

data class Float3(var x: Float = 0.0f, var y: Float = 0.0f, var z: Float = 0.0f)
