// Stand-in for Cloud Firestore, which no registry here serves: a working in-memory document store
// shared by the whole process, with only the members the app calls. Gson maps objects to fields.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

private val gson = Gson()
private val documents = mutableMapOf<String, JsonObject>()
private val listeners = mutableMapOf<String, MutableList<EventListener<DocumentSnapshot>>>()

class FirebaseFirestore private constructor() {
    fun collection(path: String) = CollectionReference(path)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}

class CollectionReference(private val path: String) {
    fun document(id: String) = DocumentReference("$path/$id")
}

class DocumentReference(private val path: String) {
    private fun snapshot() = DocumentSnapshot(documents[path]?.deepCopy())

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(snapshot())

    fun set(data: Any): Task<Void> = write(gson.toJsonTree(data).asJsonObject)

    /** Fails when the document does not exist. */
    fun update(field: String, value: Any): Task<Void> {
        val fields = documents[path]?.deepCopy()
            ?: return Tasks.forException(FirebaseFirestoreException("No document to update: $path"))
        fields.add(field, if (value is FieldValue) value.applyTo(fields.get(field)) else gson.toJsonTree(value))
        return write(fields)
    }

    /** Calls the listener with the current state now and again on every change until removed. */
    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration {
        listeners.getOrPut(path) { mutableListOf() } += listener
        listener.onEvent(snapshot(), null)
        return ListenerRegistration { listeners[path]?.remove(listener) }
    }

    private fun write(fields: JsonObject): Task<Void> {
        documents[path] = fields
        listeners[path]?.toList()?.forEach { it.onEvent(snapshot(), null) }
        return Tasks.forResult(null)
    }
}

class DocumentSnapshot(private val fields: JsonObject?) {
    fun exists() = fields != null

    fun <T> toObject(type: Class<T>): T? = fields?.let { gson.fromJson(it, type) }
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(message: String) : Exception(message)

class FieldValue private constructor(private val elements: List<Any>) {
    /** arrayUnion: the array with each element appended unless it is already there. */
    internal fun applyTo(current: Any?): JsonArray {
        val array = (current as? JsonArray)?.deepCopy() ?: JsonArray()
        elements.map(gson::toJsonTree).filterNot(array::contains).forEach(array::add)
        return array
    }

    companion object {
        @JvmStatic
        fun arrayUnion(vararg elements: Any) = FieldValue(elements.toList())
    }
}
