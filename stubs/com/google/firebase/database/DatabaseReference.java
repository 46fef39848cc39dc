// Replacement for Firebase Realtime Database's reference: a path in the tree of FirebaseDatabase.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] parts;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.parts = path.replaceAll("^/+|/+$", "").split("/+");
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, String.join("/", parts) + "/" + pathString);
    }

    /** Stores the value, converted through Gson, at this path; a failed write is only logged. */
    public void setValue(Object value) {
        try {
            JsonObject tree = database.read();
            JsonObject node = tree;
            for (int i = 0; i < parts.length - 1; i++) {
                JsonElement next = node.get(parts[i]);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    node.add(parts[i], next);
                }
                node = next.getAsJsonObject();
            }
            node.add(parts[parts.length - 1], new Gson().toJsonTree(value));
            database.write(tree);
        } catch (IOException e) {
            Log.e("DatabaseReference", "setValue failed: " + e.getMessage());
        }
    }

    /** Delivers the value at this path, or the read's failure, once on the main looper. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JsonElement node;
            try {
                node = database.read();
            } catch (IOException e) {
                listener.onCancelled(new DatabaseError(e.getMessage()));
                return;
            }
            for (String part : parts) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(part) : null;
            }
            listener.onDataChange(new DataSnapshot(node));
        });
    }
}
