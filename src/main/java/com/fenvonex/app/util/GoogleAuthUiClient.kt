package com.fenvonex.app.util

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.util.Log
import com.fenvonex.app.data.model.UserData
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.tasks.await

/** Signs the user in with Google One Tap, then into Firebase Auth with the Google ID token. */
class GoogleAuthUiClient(context: Context) {
    private val oneTapClient = Identity.getSignInClient(context)
    private val auth = FirebaseAuth.getInstance()

    /** The account chooser to launch, or null when sign-in cannot begin. */
    suspend fun signIn(): IntentSender? = try {
        oneTapClient.beginSignIn(BeginSignInRequest.builder().build()).await().pendingIntent.intentSender
    } catch (e: Exception) {
        Log.e("GoogleAuthUiClient", "Sign-in could not begin", e)
        null
    }

    /** The signed-in user, or null when the result holds no credential or Firebase refuses it. */
    suspend fun signInWithIntent(intent: Intent): UserData? = try {
        val credential = oneTapClient.getSignInCredentialFromIntent(intent)
        val user = auth.signInWithCredential(GoogleAuthProvider.getCredential(credential.googleIdToken, null)).await().user
        user?.let { UserData(userId = it.uid, username = it.displayName, email = it.email) }
    } catch (e: Exception) {
        Log.e("GoogleAuthUiClient", "Sign-in failed", e)
        null
    }

    /** Signs out of One Tap and Firebase Auth; never throws. */
    suspend fun signOut() {
        try {
            oneTapClient.signOut().await()
        } catch (e: Exception) {
            Log.e("GoogleAuthUiClient", "One Tap sign-out failed", e)
        }
        auth.signOut()
    }
}
