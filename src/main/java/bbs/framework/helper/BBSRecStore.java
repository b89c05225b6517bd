package bbs.framework.helper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/*
 * Key/value pairs kept in a MIDP record store, one record a pair, so they last between runs
 */
public class BBSRecStore {

	private RecordStore store;

	public BBSRecStore(String name) {
		try {
			store = RecordStore.openRecordStore(name, true);
		} catch (RecordStoreException e) {
		}
	}

	/**
	 * The value written under key, or "" for a key never written.
	 */
	public String read(String key) {
		int id = find(key);
		if (id > 0) {
			try {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
				in.readUTF();
				return in.readUTF();
			} catch (Exception e) {
			}
		}
		return "";
	}

	public void write(String key, String value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(key);
			out.writeUTF(value);
			byte[] data = bytes.toByteArray();
			int id = find(key);
			if (id > 0)
				store.setRecord(id, data, 0, data.length);
			else
				store.addRecord(data, 0, data.length);
		} catch (IOException e) {
		} catch (RecordStoreException e) {
		}
	}

	public void close() {
		try {
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/*
	 * The record id that holds key, or 0
	 */
	private int find(String key) {
		try {
			int last = store.getNextRecordID();
			for (int id = 1; id < last; id++) {
				try {
					byte[] data = store.getRecord(id);
					if (data != null && key.equals(new DataInputStream(new ByteArrayInputStream(data)).readUTF()))
						return id;
				} catch (RecordStoreException e) {
					// a deleted record
				}
			}
		} catch (Exception e) {
		}
		return 0;
	}
}
