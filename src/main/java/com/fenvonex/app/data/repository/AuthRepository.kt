/*
 * Wraps Firebase Auth and the Firestore "users" collection, where each document is keyed by a uid
 * and maps to UserData. getUserData streams live document changes, saveUserData creates the
 * document only once, and the other writers update single fields, so the document must exist
 * before lessons or streaks are recorded. Suspend methods log any failure and report it as false
 * instead of throwing.
 */
package com.fenvonex.app.data.repository

import android.util.Log
import com.fenvonex.app.data.model.UserData
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

class AuthRepository {
    private val auth = FirebaseAuth.getInstance()
    private val firestore = FirebaseFirestore.getInstance()

    fun getCurrentUser() = auth.currentUser

    /**
     * Emits the current UserData on every snapshot, or null when the document is missing or the
     * listener reports an error; trySend is used because the callback cannot suspend.
     */
    fun getUserData(uid: String): Flow<UserData?> = callbackFlow {
        val listener = firestore.collection("users").document(uid)
            .addSnapshotListener { snapshot, error ->
                if (error != null) {
                    Log.e("Firestore", "Error fetching user data", error)
                    trySend(null)
                    return@addSnapshotListener
                }
                if (snapshot != null && snapshot.exists()) {
                    trySend(snapshot.toObject(UserData::class.java))
                } else {
                    trySend(null)
                }
            }
        // Keeps the flow open until the collector cancels, then detaches the listener so it stops
        // firing.
        awaitClose { listener.remove() }
    }

    suspend fun saveUserData(userData: UserData): Boolean {
        try {
            // Only save if the document doesn't exist yet
            val doc = firestore.collection("users").document(userData.userId).get().await()
            // An existing document is left untouched, so stored progress is not overwritten by
            // this object's default values; true is returned either way.
            if (!doc.exists()) {
                firestore.collection("users").document(userData.userId).set(userData).await()
            }
            return true
        } catch (e: Exception) {
            Log.e("Firestore", "Error saving user data", e)
            return false
        }
    }

    suspend fun markLessonComplete(uid: String, lessonId: String): Boolean {
        try {
            // arrayUnion adds lessonId only if absent, so repeated completions never duplicate it.
            // update fails on a missing document; failures are logged and reported as false.
            firestore.collection("users").document(uid)
                .update("completedLessons", FieldValue.arrayUnion(lessonId)).await()
            return true
        } catch (e: Exception) {
            Log.e("Firestore", "Error marking lesson complete", e)
            return false
        }
    }

    suspend fun updateStreak(uid: String, newStreak: Int): Boolean {
        try {
            // Writes the given value as is; no incrementing or checking of the old streak happens
            // here.
            firestore.collection("users").document(uid)
                .update("streakCount", newStreak).await()
            return true
        } catch (e: Exception) {
            Log.e("Firestore", "Error updating streak", e)
            return false
        }
    }

    fun signOut() {
        auth.signOut()
    }
}
