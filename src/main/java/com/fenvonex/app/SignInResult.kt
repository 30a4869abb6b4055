/*
 * Turns a sign-in activity result into a user via the auth client and hands it to a callback.
 */
package com.fenvonex.app

import androidx.activity.result.ActivityResult
import com.fenvonex.app.data.model.UserData
import com.fenvonex.app.util.GoogleAuthUiClient

suspend fun handleSignInResult(
    googleAuthUiClient: GoogleAuthUiClient,
    result: ActivityResult,
    onSignInResult: (UserData?) -> Unit
) {
    // When the result carries no intent, the callback is never invoked, so the caller receives no
    // null.
    result.data?.let { intent ->
        val signInResult = googleAuthUiClient.signInWithIntent(intent)
        onSignInResult(signInResult)
    }
}
