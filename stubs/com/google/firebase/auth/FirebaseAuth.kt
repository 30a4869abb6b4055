// Stand-in for Firebase Auth, which no registry here serves: a plain sign-in service holding the
// current user in memory. Its Google ID token is the stand-in account chooser's JSON (email, name).
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.util.UUID

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    /** The same account always gets the same uid. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = try {
        val account = JSONObject(credential.idToken ?: "")
        val email = account.getString("email")
        val user = FirebaseUser(UUID.nameUUIDFromBytes(email.toByteArray()).toString(), email, account.optString("name"))
        currentUser = user
        Tasks.forResult(AuthResult(user))
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}

class FirebaseUser(val uid: String, val email: String, val displayName: String)

class AuthResult(val user: FirebaseUser?)

class AuthCredential(val idToken: String?)

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?) = AuthCredential(idToken)
}
