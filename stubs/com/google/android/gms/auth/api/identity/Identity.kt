// Stand-in for Google One Tap sign-in, which no registry here serves: beginSignIn hands out a
// PendingIntent for AccountChooserActivity, which lets the user pick one of the device's Google
// accounts and returns it; the credential is read back from that result.
package com.google.android.gms.auth.api.identity

import android.accounts.AccountManager
import android.app.Activity
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

object Identity {
    @JvmStatic
    fun getSignInClient(context: Context) = SignInClient(context.applicationContext)
}

class SignInClient(private val context: Context) {
    fun beginSignIn(request: BeginSignInRequest): Task<BeginSignInResult> = Tasks.forResult(
        BeginSignInResult(PendingIntent.getActivity(context, 0, Intent(context, AccountChooserActivity::class.java), PendingIntent.FLAG_IMMUTABLE))
    )

    /** Throws when the result carries no chosen account. */
    fun getSignInCredentialFromIntent(intent: Intent?): SignInCredential {
        val id = intent?.getStringExtra(EXTRA_ID) ?: throw IllegalArgumentException("No account was chosen")
        val displayName = intent.getStringExtra(EXTRA_DISPLAY_NAME)
        return SignInCredential(JSONObject().put("email", id).put("name", displayName).toString())
    }

    fun signOut(): Task<Void> = Tasks.forResult(null)

    companion object {
        const val EXTRA_ID = "id"
        const val EXTRA_DISPLAY_NAME = "displayName"
    }
}

class BeginSignInRequest private constructor() {
    class Builder {
        fun build() = BeginSignInRequest()
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class BeginSignInResult(val pendingIntent: PendingIntent)

class SignInCredential(val googleIdToken: String)

class AccountChooserActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val accounts = AccountManager.get(this).getAccountsByType("com.google")
        AlertDialog.Builder(this).setTitle("Choose an account")
            .setItems(accounts.map { it.name }.toTypedArray()) { _, i ->
                val name = accounts[i].name
                setResult(RESULT_OK, Intent().putExtra(SignInClient.EXTRA_ID, name).putExtra(SignInClient.EXTRA_DISPLAY_NAME, name.substringBefore('@')))
                finish()
            }
            .setOnCancelListener { finish() }
            .show()
    }
}
