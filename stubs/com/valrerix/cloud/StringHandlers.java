/*
 * Cloud stand-in: the string packages published for the app, by language ("lang" as the app's
 * LanguageTransformer gives it), each {fileUrl, languageBucket}. None is published unless put into
 * stringPackages; a language with none answers null.
 */
package com.valrerix.cloud;

final class StringHandlers {
    private StringHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.app.lang.package.get", call -> server.stringPackages.get(call.requireString("lang")));
    }
}
