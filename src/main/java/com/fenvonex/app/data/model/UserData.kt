/*
 * Holds a user's profile, role, completed lessons and counters; all properties have defaults,
 * giving the no-argument constructor Firestore's toObject needs.
 */
package com.fenvonex.app.data.model

data class UserData(
    val userId: String = "",
    val username: String? = null,
    val email: String? = null,
    val profilePictureUrl: String? = null,
    val role: String = "student",
    val completedLessons: List<String> = emptyList(),
    val streakCount: Int = 5, // Default starter value
    val totalPoints: Int = 1250, // Default starter value
    val joinedDate: String = "Feb 2026"
)
