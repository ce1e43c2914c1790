/*
 * Holds three averaged readings, systolic, diastolic and pulse, as doubles.
 */
package com.welvavik.pressure.tracker.bp.model

data class AverageLast24Hours(val avgSystolic: Double, val avgDiastolic: Double, val avgPulse: Double)
