/*
 * Hosts the whole app in one Compose tree: it reads the signed-in uid from AuthRepository, starts
 * on Home or Login from it, follows that user's stored record as a flow, and builds the navigation
 * graph through MainNavGraph. A Google sign-in result goes through handleSignInResult, is saved
 * with saveUserData, and only then sets uid and replaces Login with Home. The sign-out callback
 * clears uid and returns to Login with an empty back stack. The text-to-speech engine is shut down
 * in onDestroy.
 */
package com.fenvonex.app

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.fenvonex.app.data.repository.AIRepository
import com.fenvonex.app.data.repository.AuthRepository
import com.fenvonex.app.util.GoogleAuthUiClient
import com.fenvonex.app.util.TextToSpeechHelper
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    /**
     * Lazy so the client and speech engine are built on first use, when applicationContext is
     * already available.
     */
    private val googleAuthUiClient by lazy { GoogleAuthUiClient(applicationContext) }
    private val ttsHelper by lazy { TextToSpeechHelper(applicationContext) }
    private val aiRepository = AIRepository()
    private val authRepository = AuthRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                Surface {
                    val navController = rememberNavController()
                    val coroutineScope = rememberCoroutineScope()
                    // Compose state: writing uid re-keys the remembered flow below, so the profile
                    // always follows the current user.
                    var uid by remember { mutableStateOf(authRepository.getCurrentUser()?.uid) }
                    // Remembered without keys, so the start destination is fixed once; later
                    // sign-in or sign-out moves by navigation instead.
                    val startDestination = remember { if (uid != null) Screen.Home else Screen.Login }
                    // A null uid yields flowOf(null), so after sign-out userState becomes null
                    // rather than keeping the old record.
                    val userState by remember(uid) { uid?.let(authRepository::getUserData) ?: flowOf(null) }.collectAsState(null)
                    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
                        coroutineScope.launch {
                            handleSignInResult(googleAuthUiClient, result) { userData ->
                                coroutineScope.launch {
                                    // Either no user came back or the record could not be stored;
                                    // the toast is shown and the screen stays on Login.
                                    if (userData == null || !authRepository.saveUserData(userData)) {
                                        Toast.makeText(this@MainActivity, "Sign-in failed", Toast.LENGTH_LONG).show()
                                        return@launch
                                    }
                                    // Set before navigating so the user's record flow is already
                                    // re-keyed when Home appears.
                                    uid = userData.userId
                                    // Removing Login inclusively means Back from Home leaves the
                                    // app instead of returning to the sign-in screen.
                                    navController.navigate(Screen.Home.route) { popUpTo(Screen.Login.route) { inclusive = true } }
                                }
                            }
                        }
                    }
                    NavHost(
                        navController = navController,
                        startDestination = startDestination.route,
                        builder = remember(userState) {
                            MainNavGraph(coroutineScope, googleAuthUiClient, launcher, this@MainActivity, navController, userState, ttsHelper, aiRepository) {
                                uid = null
                                // Popping up to the graph itself inclusively empties the whole
                                // back stack, so Back on Login finishes the activity.
                                navController.navigate(Screen.Login.route) { popUpTo(navController.graph.id) { inclusive = true } }
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        // Releases the speech engine before the activity is torn down.
        ttsHelper.shutdown()
        super.onDestroy()
    }
}
