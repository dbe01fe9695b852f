// Stand-in for the Firestore SDK's FirebaseFirestore: the database instance snapshots are bound to.
package com.google.firebase.firestore;

public class FirebaseFirestore {
}
