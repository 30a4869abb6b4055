/*
 * Composable screens of the app, each drawn on Page so the title and content scroll together.
 * Login asks GoogleAuthUiClient for an account chooser and hands it to the launcher owned by
 * MainActivity, which receives the result. Home and Topics only navigate; the assistant keeps its
 * own question-and-reply list, filled from AIRepository's flow. Feedback hands a written message
 * to a mail app, and Profile shows fields of the stored UserData with a sign-out callback.
 */
package com.fenvonex.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenvonex.app.data.SampleData
import com.fenvonex.app.data.model.UserData
import com.fenvonex.app.data.repository.AIRepository
import com.fenvonex.app.util.GoogleAuthUiClient
import com.fenvonex.app.util.TextToSpeechHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A scrolling screen with a title above its content. */
@Composable
fun Page(title: String, content: @Composable ColumnScope.() -> Unit) {
    // verticalScroll comes before padding, so the padding sits inside the scrolled content and
    // scrolls with it.
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(title, style = MaterialTheme.typography.headlineSmall)
        content()
    }
}

/**
 * signIn suspends, so it runs in the coroutine scope; a null sender means the chooser could not be
 * obtained and only a toast is shown, otherwise the result comes back to MainActivity's launcher
 * callback.
 */
@Composable
fun loginContent(
    scope: AnimatedContentScope,
    coroutineScope: CoroutineScope,
    googleAuthUiClient: GoogleAuthUiClient,
    launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    context: Context
) {
    Page("Welcome to Fenvonex") {
        Text("Learn Computer Science fundamentals, one lesson at a time.")
        Button(onClick = {
            coroutineScope.launch {
                val intentSender = googleAuthUiClient.signIn()
                if (intentSender == null) {
                    Toast.makeText(context, "Sign-in could not start", Toast.LENGTH_LONG).show()
                } else {
                    launcher.launch(IntentSenderRequest.Builder(intentSender).build())
                }
            }
        }) { Text("Sign in with Google") }
    }
}

@Composable
fun homeContent(scope: AnimatedContentScope, navController: NavHostController) {
    Page("Home") {
        // This list order is the on-screen button order; each navigate pushes a route, so Back
        // returns to Home.
        listOf(Screen.Lessons to "Lessons", Screen.AI to "AI Assistant", Screen.Feedback to "Feedback", Screen.Profile to "Profile")
            .forEach { (screen, label) ->
                Button(onClick = { navController.navigate(screen.route) }, Modifier.fillMaxWidth()) { Text(label) }
            }
    }
}

@Composable
fun lessonsContent(scope: AnimatedContentScope, navController: NavHostController) {
    Page("Topics") {
        // Topics are shown by their order field; sortedBy is stable, so equal orders keep
        // SampleData's order. A card click builds a route from the topic id, for example
        // "lessons/" followed by that id.
        SampleData.topics.sortedBy { it.order }.forEach { topic ->
            Card(
                onClick = { navController.navigate("lessons/${topic.id}") },
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = Color(android.graphics.Color.parseColor(topic.color)))
            ) {
                Column(Modifier.padding(12.dp)) {
                    Text("${topic.icon} ${topic.title}", style = MaterialTheme.typography.titleMedium)
                    Text(topic.description)
                    // Shows the stored lessonsCount field, not a count of actual lessons.
                    Text("${topic.lessonsCount} lessons")
                }
            }
        }
    }
}

@Composable
fun AIAssistantScreen(aiRepository: AIRepository, ttsHelper: TextToSpeechHelper) {
    var question by remember { mutableStateOf("") }
    // Each question with its reply, null while the reply is awaited.
    val messages = remember { mutableStateListOf<Pair<String, String?>>() }
    val coroutineScope = rememberCoroutineScope()
    Page("Ask the assistant") {
        // Each entry shows the question, then "Thinking…" until its reply slot is filled.
        messages.forEach { (prompt, reply) ->
            Text("You: $prompt", style = MaterialTheme.typography.titleSmall)
            if (reply == null) {
                Text("Thinking…")
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(reply, Modifier.weight(1f))
                    // Speaking flushes whatever the helper was still saying.
                    TextButton(onClick = { ttsHelper.speak(reply) }) { Text("Speak") }
                }
            }
        }
        OutlinedTextField(question, { question = it }, Modifier.fillMaxWidth(), label = { Text("Your question") })
        // Blank input keeps the button disabled. The index is taken before appending, so each
        // reply lands in its own slot even when another question is sent first: with two entries,
        // a new question gets index 2 and every value the flow emits replaces entry 2, the last
        // one winning. Collection stops when the screen leaves composition, because that scope is
        // cancelled with it.
        Button(enabled = question.isNotBlank(), onClick = {
            val prompt = question.trim()
            val index = messages.size
            messages += prompt to null
            question = ""
            coroutineScope.launch { aiRepository.getAIResponse(prompt).collect { messages[index] = prompt to it } }
        }) { Text("Send") }
    }
}

@Composable
fun feedbackContent(scope: AnimatedContentScope) {
    val context = LocalContext.current
    var feedback by remember { mutableStateOf("") }
    // Set by a blank send and cleared by any edit of the text field.
    var error by remember { mutableStateOf(false) }
    Page("Send feedback") {
        OutlinedTextField(
            feedback,
            { feedback = it; error = false },
            Modifier.fillMaxWidth(),
            label = { Text("Your feedback") },
            isError = error,
            supportingText = { if (error) Text("Please write your feedback first") }
        )
        // Whitespace-only text counts as blank, so it shows the error and starts nothing;
        // otherwise a SENDTO intent with a bare mailto: URI lets the user's mail app pick the
        // recipient.
        Button(onClick = {
            if (feedback.isBlank()) {
                error = true
            } else {
                context.startActivity(
                    Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_SUBJECT, "Fenvonex feedback")
                        .putExtra(Intent.EXTRA_TEXT, feedback)
                )
            }
        }) { Text("Send") }
    }
}

@Composable
fun ProfileScreen(user: UserData, onSignOut: () -> Unit) {
    Page("Your profile") {
        // A null username shows "Student" and a null email shows an empty value.
        Text(user.username ?: "Student", style = MaterialTheme.typography.titleLarge)
        Text("Email: ${user.email ?: ""}")
        Text("Role: ${user.role}")
        Text("Streak: ${user.streakCount} days")
        Text("Points: ${user.totalPoints}")
        // Number of completed lesson ids stored in the user's record.
        Text("Completed lessons: ${user.completedLessons.size}")
        Text("Joined: ${user.joinedDate}")
        // Sign-out is left to the caller's callback.
        Button(onClick = onSignOut) { Text("Sign out") }
    }
}
