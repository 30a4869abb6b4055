/*
 * Checks the repositories directly: AuthRepository's record creation, updates and live flow, and
 * AIRepository's keyword replies.
 */
package com.fenvonex.app

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fenvonex.app.data.model.UserData
import com.fenvonex.app.data.repository.AIRepository
import com.fenvonex.app.data.repository.AuthRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class RepositoryTest {
    @Test
    fun userRecordIsCreatedOnceAndFollowedThroughChanges() = runBlocking {
        val repository = AuthRepository()
        val seen = mutableListOf<UserData?>()
        // Unconfined runs collection at once in this thread, so each write's emission is recorded
        // before the next call.
        val job = launch(Dispatchers.Unconfined) { repository.getUserData("u1").collect { seen += it } }
        repository.saveUserData(UserData("u1", totalPoints = 10))
        // The second save is expected not to replace the first record, so points stay 10.
        repository.saveUserData(UserData("u1", totalPoints = 99))
        // Marking the same lesson twice must leave it listed once.
        repeat(2) { repository.markLessonComplete("u1", "os1") }
        repository.updateStreak("u1", 7)
        // An unknown user must not gain a record, as the final check shows.
        repository.markLessonComplete("nobody", "os1")
        job.cancel()
        assertNull(seen.first())
        val user = seen.last()!!
        assertEquals(Triple(10, 7, listOf("os1")), Triple(user.totalPoints, user.streakCount, user.completedLessons))
        assertNull(repository.getUserData("nobody").first())
    }

    @Test
    fun assistantMatchesOsOnlyAsAWord() = runTest {
        val assistant = AIRepository()
        assertTrue(assistant.getAIResponse("What does an os do?").first().startsWith("An Operating System"))
        // "most" contains "os" but must not match it.
        assertTrue(assistant.getAIResponse("The most used data structure?").first().startsWith("Data Structures"))
    }
}
