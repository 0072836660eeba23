// Replacement for kotlin-math's quaternion (no registry here serves kotlin-math): the members the app uses.
package dev.romainguy.kotlin.math

data class Quaternion(var x: Float = 0.0f, var y: Float = 0.0f, var z: Float = 0.0f, var w: Float = 1.0f)
