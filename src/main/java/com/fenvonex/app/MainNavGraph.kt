/*
 * Builds the app's navigation graph: an instance is applied to a NavGraphBuilder and registers
 * each destination, wiring screens to dependencies supplied at construction. Login, home, lessons
 * and feedback delegate to content functions, while the topic lesson list, AI assistant and
 * profile screens are built inline. Sign-out first awaits the auth client, then calls the caller's
 * callback.
 */
package com.fenvonex.app

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.fenvonex.app.data.SampleData
import com.fenvonex.app.data.model.UserData
import com.fenvonex.app.data.repository.AIRepository
import com.fenvonex.app.ui.student.LessonListScreen
import com.fenvonex.app.util.GoogleAuthUiClient
import com.fenvonex.app.util.TextToSpeechHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implementing the function type lets an instance be passed wherever a NavGraphBuilder lambda is
 * expected. userState is a val, so every destination sees the user as it was when this instance
 * was created.
 */
class MainNavGraph(
    private val coroutineScope: CoroutineScope,
    private val googleAuthUiClient: GoogleAuthUiClient,
    private val launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    private val context: Context,
    private val navController: NavHostController,
    private val userState: UserData?,
    private val ttsHelper: TextToSpeechHelper,
    private val aiRepository: AIRepository,
    private val onSignOut: () -> Unit
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.composable(Screen.Login.route) { loginContent(this, coroutineScope, googleAuthUiClient, launcher, context) }
        navGraphBuilder.composable(Screen.Home.route) { homeContent(this, navController = navController) }
        navGraphBuilder.composable(Screen.Lessons.route) { lessonsContent(this, navController = navController) }
        
        navGraphBuilder.composable(
            route = "lessons/{topicId}",
            arguments = listOf(navArgument("topicId") { type = NavType.StringType })
        ) { backStackEntry ->
            val topicId = backStackEntry.arguments?.getString("topicId")
            // For the route lessons/algebra, topicId is "algebra" and only lessons whose topicId
            // equals it are shown; a null user shows no completed lessons.
            LessonListScreen(
                topic = SampleData.topics.find { it.id == topicId },
                lessons = SampleData.lessons.filter { it.topicId == topicId },
                completedLessons = userState?.completedLessons ?: emptyList(),
                onLessonClick = openLesson(context),
                onSpeak = speakLesson(ttsHelper),
                onBack = navigateBack(navController)
            )
        }

        navGraphBuilder.composable(Screen.AI.route) { 
            AIAssistantScreen(aiRepository = aiRepository, ttsHelper = ttsHelper)
        }
        navGraphBuilder.composable(Screen.Feedback.route) { feedbackContent(this) }
        navGraphBuilder.composable(Screen.Profile.route) {
            ProfileScreen(
                user = userState ?: UserData(),
                onSignOut = {
                    coroutineScope.launch {
                        // onSignOut runs only after signOut returns; signOut never throws.
                        googleAuthUiClient.signOut()
                        onSignOut()
                    }
                }
            )
        }
    }
}
