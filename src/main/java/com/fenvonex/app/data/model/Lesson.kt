/*
 * Immutable record of one lesson; defaults on every property allow construction with no arguments.
 */
package com.fenvonex.app.data.model

data class Lesson(
    val id: String = "",
    val topicId: String = "",
    val title: String = "",
    val description: String = "",
    val driveLink: String = "",
    val order: Int = 0,
    val duration: String = "",
    val contentSummary: String = ""
)
