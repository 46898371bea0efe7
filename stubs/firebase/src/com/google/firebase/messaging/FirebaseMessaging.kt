// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), written for this app: there is no push
// server here, so subscribing only keeps the topic.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task

class FirebaseMessaging private constructor() {

    private val topics = mutableSetOf<String>()

    fun subscribeToTopic(topic: String): Task<Void> {
        synchronized(topics) { topics.add(topic) }
        return Task(true)
    }

    companion object {
        private val shared = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
