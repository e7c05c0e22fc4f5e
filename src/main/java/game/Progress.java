/*
 * Holds the player's progress in static fields and saves or restores them as one byte record.
 * apply writes six ints and then one flag per level in a fixed order, and load reads them back in
 * that same order, so the two must change together.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/** The player's progress, kept in the record store "progress" as its one record. */
public class Progress {
    /**
     * Has one flag per entry of MainScreen.levelTable, so this count sets the record's length.
     */
    public static boolean[] unlocked = new boolean[MainScreen.levelTable.length];
    public static int coins;
    public static int bonus;
    public static int slot;
    public static int saves;
    public static int extras;
    public static int pendingLevel;
    public static Object pendingItem;

    public static void unlock(int id) {
        unlocked[id] = true;
    }

    /** Stores the progress. */
    public static void apply() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(coins);
            out.writeInt(bonus);
            out.writeInt(slot);
            out.writeInt(saves);
            out.writeInt(extras);
            out.writeInt(pendingLevel);
            for (int i = 0; i < unlocked.length; i++) out.writeBoolean(unlocked[i]);
            byte[] record = bytes.toByteArray();
            // With create set to true, the store is made on first use. The first addRecord in a
            // new store gets record id 1, which is why later saves and load use id 1.
            RecordStore store = RecordStore.openRecordStore("progress", true);
            if (store.getNumRecords() == 0) {
                store.addRecord(record, 0, record.length);
            } else {
                store.setRecord(1, record, 0, record.length);
            }
            store.closeRecordStore();
        } catch (IOException e) {
            // Failures are only printed, so the caller is not told.
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }

    /** Reads the stored progress back; with nothing stored, the defaults: all zero, nothing unlocked. */
    public static void load() {
        try {
            RecordStore store = RecordStore.openRecordStore("progress", true);
            byte[] record = store.getNumRecords() == 0 ? null : store.getRecord(1);
            store.closeRecordStore();
            // With no record, the fields keep their current values, which are the defaults only on
            // a fresh start.
            if (record == null) return;
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
            coins = in.readInt();
            bonus = in.readInt();
            slot = in.readInt();
            saves = in.readInt();
            extras = in.readInt();
            pendingLevel = in.readInt();
            // A record shorter than this loop expects throws EOFException, which is caught below
            // after the earlier fields have already been set.
            for (int i = 0; i < unlocked.length; i++) unlocked[i] = in.readBoolean();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }
}
