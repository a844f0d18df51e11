// Stand-in for Firebase Performance Monitoring's Trace (see FirebasePerformance): records nothing.
package com.google.firebase.perf.metrics;

public class Trace {

    public Trace(String name) {
    }

    public void start() {
    }

    public void stop() {
    }
}
