/*
 * Immutable record of one subject; defaults let it be built with no arguments.
 */
package com.fenvonex.app.data.model

data class Topic(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val icon: String = "📚",
    val order: Int = 0,
    val color: String = "#FF6B6B",
    val lessonsCount: Int = 0
)
