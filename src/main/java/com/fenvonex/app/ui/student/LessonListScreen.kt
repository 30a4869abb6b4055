/*
 * Lists one topic's lessons ordered by their order field, marking those whose ids are in
 * completedLessons. All actions are callbacks, so the caller decides what opening, listening and
 * going back do. A null topic shows "Topic not found" and still lists whatever lessons are passed.
 */
package com.fenvonex.app.ui.student

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenvonex.app.Page
import com.fenvonex.app.data.model.Lesson
import com.fenvonex.app.data.model.Topic

@Composable
fun LessonListScreen(
    topic: Topic?,
    lessons: List<Lesson>,
    completedLessons: List<String>,
    onLessonClick: (Lesson) -> Unit,
    onSpeak: (Lesson) -> Unit,
    onBack: () -> Unit
) {
    Page(topic?.title ?: "Topic not found") {
        TextButton(onClick = onBack) { Text("← Back") }
        lessons.sortedBy { it.order }.forEach { lesson ->
            Card(onClick = { onLessonClick(lesson) }, modifier = Modifier.fillMaxWidth()) {
                Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        // Matches by lesson id; the check mark prefixes the title, so "Intro"
                        // completed shows as "✓ Intro".
                        val mark = if (lesson.id in completedLessons) "✓ " else ""
                        Text(mark + lesson.title, style = MaterialTheme.typography.titleMedium)
                        Text(lesson.description)
                        Text(lesson.duration)
                    }
                    // Has its own click handler, so Listen speaks without also opening the lesson
                    // through the card.
                    TextButton(onClick = { onSpeak(lesson) }) { Text("Listen") }
                }
            }
        }
    }
}
