// Replacement for Firebase Realtime Database (no registry serves it here): one JSON tree for the
// whole database, kept in memory, or in the JSON file that system property "firebase.database"
// names (read on every access, written on every setValue), so a person can seed or read it.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private JsonObject memory = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The whole tree; a missing or empty file is an empty database. */
    synchronized JsonObject read() throws IOException {
        String file = System.getProperty("firebase.database");
        if (file == null) return memory;
        Path path = Paths.get(file);
        if (!Files.exists(path)) return new JsonObject();
        String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        if (text.trim().isEmpty()) return new JsonObject();
        try {
            JsonElement tree = JsonParser.parseString(text);
            if (!tree.isJsonObject()) throw new IOException(file + " does not hold a JSON object");
            return tree.getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException(file + ": " + e.getMessage(), e);
        }
    }

    synchronized void write(JsonObject tree) throws IOException {
        String file = System.getProperty("firebase.database");
        if (file == null) {
            memory = tree;
        } else {
            Files.write(Paths.get(file), tree.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
