/*
 * Builds a user-agent string from sets of e_2 entries, with each entry written as its a() and b()
 * values joined by a slash and entries separated by spaces. The constructor computes the fixed
 * part once. getUserAgent appends the entries from the d_2 source's b() on every call. The static
 * a() builds a g_2 registration that declares a dependency through q.c(e_2.class).
 */
package com.google.firebase.d;

import com.google.firebase.components.q;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements g_2 {
    private final String a;
    private final d_2 b;

    c_2(Set<e_2> versions, d_2 versionSource) {
        this.a = a(versions);
        this.b = versionSource;
    }

    // Joins the entries as "first/second" pairs separated by spaces.
    private static String a(Set<e_2> versions) {
        StringBuilder userAgent = new StringBuilder();
        Iterator<e_2> iterator = versions.iterator();

        while (iterator.hasNext()) {
            e_2 version = iterator.next();
            userAgent.append(version.a()).append('/').append(version.b());
            // The space goes in only when another entry follows, so there is no trailing space. An
            // empty set gives an empty string, and the order follows the set's iterator.
            if (iterator.hasNext()) {
                userAgent.append(' ');
            }
        }

        return userAgent.toString();
    }

    @Override
    public String getUserAgent() {
        // With no extra entries, the cached string is returned alone, so no dangling separator is
        // added.
        if (this.b.b().isEmpty()) {
            return this.a;
        }
        return this.a + " " + a(this.b.b());
    }

    public static com.google.firebase.components.e_2<g_2> a() {
        com.google.firebase.components.e_2.a_2 builder = com.google.firebase.components.e_2.a(g_2.class);
        builder.a(q.c(e_2.class));
        builder.a(b_2.a());
        return builder.b();
    }

    /**
     * Creates the instance from a container's set of e_2 entries and the d_2 source from d_2.a().
     */
    static g_2 access$2300(com.google.firebase.components.f_2 container) {
        return new c_2(container.d(e_2.class), d_2.a());
    }
}
