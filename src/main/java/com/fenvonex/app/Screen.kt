/*
 * Names each navigation route and turns a Context, speech helper or NavController into click
 * callbacks for lesson screens.
 */
package com.fenvonex.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavHostController
import com.fenvonex.app.data.model.Lesson
import com.fenvonex.app.util.TextToSpeechHelper

sealed class Screen(val route: String) {
    object Login : Screen("login")
    object Home : Screen("home")
    object Lessons : Screen("lessons")
    object AI : Screen("ai")
    object Feedback : Screen("feedback")
    object Profile : Screen("profile")
}

/**
 * Opens the lesson's link with ACTION_VIEW, letting whichever app handles that URI show it.
 */
fun openLesson(context: Context): (Lesson) -> Unit = { lesson ->
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(lesson.driveLink)))
}

fun speakLesson(ttsHelper: TextToSpeechHelper): (Lesson) -> Unit = { lesson ->
    ttsHelper.speak(lesson.contentSummary)
}

/**
 * Wraps popBackStack so the callback returns Unit; whether anything was popped is dropped.
 */
fun navigateBack(navController: NavHostController): () -> Unit = { navController.popBackStack() }
