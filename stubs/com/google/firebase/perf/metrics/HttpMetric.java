// Stand-in for Firebase Performance Monitoring's HttpMetric (see FirebasePerformance): records
// nothing.
package com.google.firebase.perf.metrics;

public class HttpMetric {

    public HttpMetric(String url, String httpMethod) {
    }

    public void putAttribute(String attribute, String value) {
    }

    public void setHttpResponseCode(int responseCode) {
    }

    public void start() {
    }

    public void stop() {
    }
}
