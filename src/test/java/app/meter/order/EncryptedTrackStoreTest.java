/*
 * Tests EncryptedTrackStore on Robolectric's application. Records appended in a session read back
 * in order, joined by "|", and none of them appears as plaintext on disk. Sessions of different
 * orders stay apart, a resumed session keeps earlier records, and one altered byte makes the track
 * read as empty.
 */
package app.meter.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EncryptedTrackStoreTest {

    private final EncryptedTrackStore store = new EncryptedTrackStore(RuntimeEnvironment.getApplication());

    @Test
    public void appendedRecordsReadBackEncryptedOnDisk() throws Exception {
        assertTrue(store.startSession("order-1", false));
        assertTrue(store.appendRecord("1700000000:30.1,120.2,5.0"));
        assertTrue(store.appendRecord("1700000005:30.2,120.3,6.0"));
        // An empty record is rejected with false and does not appear in the read-back.
        assertFalse(store.appendRecord(""));

        assertEquals("1700000000:30.1,120.2,5.0|1700000005:30.2,120.3,6.0", store.readCurrentTrack());
        // ISO_8859_1 maps each byte to one char, so any file decodes and the search runs over the
        // raw bytes.
        String raw = new String(Files.readAllBytes(store.trackFile(store.sessionKey).toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(raw.contains("1700000000"));
    }

    @Test
    public void anotherOrdersRecordsAreNotMixedIn() {
        store.startSession("order-A", false);
        store.appendRecord("a1");
        // The key taken here lets order A's track be read later by key, while order B is current.
        String keyA = store.consumeSessionKey();

        store.startSession("order-B", false);
        store.appendRecord("b1");
        assertEquals("b1", store.readCurrentTrack());
        assertEquals("a1", store.readTrack(keyA));

        // resuming keeps what the order had, a new session of the same order starts empty
        store.startSession("order-A", true);
        store.appendRecord("a2");
        assertEquals("a1|a2", store.readCurrentTrack());
        store.startSession("order-A", false);
        assertEquals("", store.readCurrentTrack());
    }

    @Test
    public void aTamperedRecordDiscardsTheTrack() throws Exception {
        store.startSession("order-T", false);
        store.appendRecord("t1");
        // Flips the lowest bit of the file's last byte, for example 0x41 becomes 0x40, so the
        // stored data no longer matches.
        try (RandomAccessFile file = new RandomAccessFile(store.trackFile(store.sessionKey), "rw")) {
            file.seek(file.length() - 1);
            int last = file.read();
            file.seek(file.length() - 1);
            file.write(last ^ 1);
        }
        // The store answers a changed file with an empty track and does not throw.
        assertEquals("", store.readCurrentTrack());
    }
}
