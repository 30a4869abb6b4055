/*
 * Robolectric UI tests driving MainActivity end to end. account builds the result an account
 * chooser returns; the credential is read from its extras, and the uid derives from the email, so
 * signing in with one email always yields one uid. LoginTest signs out before the activity
 * launches so it starts on Login; SignedInTest signs in and stores a record first, so it starts on
 * Home. The auth and document stores are one in-process instance, which is why setup can run
 * before launch.
 */
package com.fenvonex.app

import android.app.Activity
import android.content.Intent
import android.speech.tts.TextToSpeech
import androidx.activity.compose.setContent
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fenvonex.app.data.model.UserData
import com.fenvonex.app.data.repository.AuthRepository
import com.fenvonex.app.ui.student.LessonListScreen
import com.fenvonex.app.util.GoogleAuthUiClient
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

/**
 * The extras "id" and "displayName" are the keys SignInClient reads back as email and name.
 */
fun account(email: String) = Intent().putExtra("id", email).putExtra("displayName", "Ada")

/** Signs the account in as the app does and stores its record with the given progress. */
fun signIn(email: String, completed: List<String> = emptyList()) = runBlocking {
    // The non-null assertion fails setup if sign-in returns no user.
    val user = GoogleAuthUiClient(ApplicationProvider.getApplicationContext()).signInWithIntent(account(email))!!
    // signInWithIntent returns only id, name and email, so the progress is added with copy before
    // saving.
    AuthRepository().saveUserData(user.copy(completedLessons = completed))
    user
}

@RunWith(AndroidJUnit4::class)
class LoginTest {
    private val rule = createAndroidComposeRule<MainActivity>()
    /**
     * The outer rule runs before the activity rule launches MainActivity, so the activity reads a
     * signed-out state.
     */
    @get:Rule val chain: RuleChain = RuleChain.outerRule { base, _ -> FirebaseAuth.getInstance().signOut(); base }.around(rule)

    private fun clickSignIn(): Intent {
        rule.onNodeWithText("Sign in with Google").performClick()
        rule.waitForIdle()
        // The click starts the chooser for a result; the recorded intent is the key receiveResult
        // needs.
        return shadowOf(rule.activity).nextStartedActivityForResult.intent
    }

    private fun deliver(request: Intent, result: Int, data: Intent?) {
        // Results must be delivered on the UI thread; waiting afterwards lets the sign-in
        // coroutines and recomposition finish.
        rule.runOnUiThread { shadowOf(rule.activity).receiveResult(request, result, data) }
        rule.waitForIdle()
    }

    @Test
    fun startsOnLoginWhenNobodyIsSignedIn() {
        rule.onNodeWithText("Sign in with Google").assertExists()
    }

    @Test
    fun signInWithChosenAccountStoresUserAndShowsHome() {
        deliver(clickSignIn(), Activity.RESULT_OK, account("grace@example.com"))
        rule.onNodeWithText("Home").assertExists()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val stored = runBlocking { AuthRepository().getUserData(uid).first() }!!
        // The display name comes from account, not from the email.
        assertEquals("grace@example.com" to "Ada", stored.email to stored.username)
    }

    @Test
    fun cancelledSignInStaysOnLoginAndFailedOneTellsTheUser() {
        // A cancelled result with no data only has to leave Login showing.
        deliver(clickSignIn(), Activity.RESULT_CANCELED, null)
        rule.onNodeWithText("Sign in with Google").assertExists()
        // An empty intent has no "id" extra, so reading the credential throws, sign-in returns
        // null and the failure toast appears.
        deliver(clickSignIn(), Activity.RESULT_OK, Intent())
        assertEquals("Sign-in failed", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Sign in with Google").assertExists()
    }
}

@RunWith(AndroidJUnit4::class)
class SignedInTest {
    private val rule = createAndroidComposeRule<MainActivity>()
    /**
     * Signs in and stores "db1" as completed before launch, so the app starts on Home with one
     * completed lesson.
     */
    @get:Rule val chain: RuleChain = RuleChain.outerRule { base, _ -> signIn("ada@example.com", listOf("db1")); base }.around(rule)

    private fun open(label: String) = rule.onNodeWithText(label).performScrollTo().performClick()
    /**
     * Takes the next started intent off Robolectric's record; it is null when nothing was started.
     */
    private fun startedIntent() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    /**
     * Reads the text given to the most recently created TextToSpeech instance.
     */
    private fun spoken() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText

    @Test
    fun startsOnHomeWhichReachesEachScreen() {
        rule.onNodeWithText("Home").assertExists()
        listOf("Lessons" to "Topics", "AI Assistant" to "Ask the assistant", "Feedback" to "Send feedback", "Profile" to "Your profile")
            .forEach { (button, title) ->
                open(button)
                rule.onNodeWithText(title).assertExists()
                // Going back returns to Home so the next button can be found.
                rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            }
    }

    @Test
    fun topicOpensItsLessonsWhichOpenSpeakAndGoBack() {
        open("Lessons")
        // Expects exactly two topic cards whose lessonsCount is 2.
        assertEquals(2, rule.onAllNodesWithText("2 lessons").fetchSemanticsNodes().size)
        // Card titles render as the icon, a space and the title.
        open("🗄️ DBMS")
        // The check mark shows the stored "db1" matches this lesson's id.
        rule.onNodeWithText("✓ Introduction to DBMS").assertExists()
        open("SQL Basics")
        assertEquals("https://www.w3schools.com/sql/", startedIntent().dataString)
        // Index 1 is the second lesson in order, whose summary is expected to be spoken.
        rule.onAllNodesWithText("Listen")[1].performScrollTo().performClick()
        assertTrue(spoken().startsWith("An Entity-Relationship Model"))
        open("← Back")
        rule.onNodeWithText("Topics").assertExists()
    }

    @Test
    fun unknownTopicIsNotFound() {
        // Replaces the activity's content to test the screen alone with a null topic and no
        // lessons.
        rule.runOnUiThread { rule.activity.setContent { LessonListScreen(null, emptyList(), emptyList(), {}, {}, {}) } }
        rule.onNodeWithText("Topic not found").assertExists()
    }

    @Test
    fun assistantAnswersAQuestionAndSpeaksIt() {
        open("AI Assistant")
        rule.onNodeWithText("Send").assertIsNotEnabled()
        rule.onNodeWithText("Your question").performTextInput("What is the purpose of a DBMS?")
        rule.onNodeWithText("Send").performClick()
        // Waits up to 5000 ms for a reply, which shows a Speak button.
        rule.waitUntil(5000) { rule.onAllNodesWithText("Speak").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("A Database Management System", substring = true).assertExists()
        open("Speak")
        assertTrue(spoken().startsWith("A Database Management System"))
    }

    @Test
    fun feedbackIsMailedAndEmptyFeedbackIsRefused() {
        open("Feedback")
        open("Send")
        rule.onNodeWithText("Please write your feedback first").assertExists()
        // A blank send must start no activity.
        assertNull(startedIntent())
        rule.onNodeWithText("Your feedback").performTextInput("Great lessons")
        open("Send")
        val mail = startedIntent()
        assertEquals(Intent.ACTION_SENDTO to "mailto:", mail.action to mail.dataString)
        assertEquals("Great lessons", mail.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun profileShowsTheUserAndSignsOut() {
        open("Profile")
        rule.onNodeWithText("Email: ada@example.com").assertExists()
        rule.onNodeWithText("Completed lessons: 1").assertExists()
        open("Sign out")
        rule.onNodeWithText("Sign in with Google").assertExists()
        assertNull(FirebaseAuth.getInstance().currentUser)
        // The back stack was emptied on sign-out, so Back finishes the activity.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(rule.activity.isFinishing)
    }
}
