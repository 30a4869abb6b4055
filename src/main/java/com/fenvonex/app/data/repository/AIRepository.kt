/*
 * Produces canned answers to a prompt by keyword matching: the prompt selects one of four fixed
 * texts, and the returned cold flow emits that text once after a one-second pause.
 */
package com.fenvonex.app.data.repository

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AIRepository {
    fun getAIResponse(prompt: String): Flow<String> = flow {
        val response = when {
            // The first matching branch wins; "OS" is matched as a whole word, not inside "most".
            Regex("\\bOS\\b", RegexOption.IGNORE_CASE).containsMatchIn(prompt) || prompt.contains("Operating System", ignoreCase = true) -> 
                "An Operating System (OS) is software that manages computer hardware and software resources. Examples include Windows, macOS, and Linux. Key functions include process management, memory management, and file handling."
            // Plain case-insensitive substring checks; a prompt such as "dsa and dbms" stops here
            // because this branch is tested before the DBMS one.
            prompt.contains("DSA", ignoreCase = true) || prompt.contains("Data Structure", ignoreCase = true) -> 
                "Data Structures and Algorithms (DSA) are the building blocks of efficient software. Common data structures include Arrays, Linked Lists, Stacks, Queues, and Trees. Algorithms like Sorting and Searching help process this data efficiently."
            prompt.contains("DBMS", ignoreCase = true) -> 
                "A Database Management System (DBMS) is software for storing and retrieving users' data while considering appropriate security measures. It consists of a group of programs which manipulate the database."
            else -> 
                "I am your CodeCore assistant. I can help you with Computer Science fundamentals like OS, DSA, DBMS, and Networking. What would you like to learn about today?"
        }
        
        // Runs only when the flow is collected; each collection waits again, emits a single value
        // and then completes.
        delay(1000)
        emit(response)
    }
}
