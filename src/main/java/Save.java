import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Executes record store functions.
 */
class Save {
	private RecordStore store = null;
	private String storage;
	private int amount;

	Save(String RMS, int amount) {
		this.amount = amount;
		storage = RMS;
	}

	RecordStore getStore() {
		return store;
	}

	/**
	 * Opens/creates record store with given name
	 *
	 * @return true if success
	 */
	boolean open() {
		try {
			store = RecordStore.openRecordStore(storage, true);
		} catch (RecordStoreException e) {}
		if (store == null)
			return false;
		return true;
	}

	/**
	 * Closes record store
	 */
	void close() {
		try { if (store != null)
			store.closeRecordStore(); } 
		catch (RecordStoreException e) {}
	}

	/**
	 * Deletes record store
	 */
	void delete() {
		try {
			RecordStore.deleteRecordStore(storage);
		} catch (Exception e) {}
	}

	/**
	 * Saves string (any data) to given record id or creates new if id 0
	 *
	 * @param id   record number
	 * @param data String to save
	 * @return true if success
	 */
	boolean saveRecord(int id, String data) {
		// Uses the default encoding, matching readRecord.
		byte[] b = data.getBytes();
		try {
			// Record ids start at 1, so 0 never names an existing record and means append.
			if (id == 0) 
				store.addRecord(b, 0, b.length);
			else
				store.setRecord(id, b, 0, b.length);
		} catch (RecordStoreException e) {
			return false;
		}
		return true;
	}

	/**
	 * Reads record data to String
	 *
	 * @param id record number
	 * @return Read string or "null"
	 */
	String readRecord(int id) {
		try {
			// Records longer than amount bytes do not fit; getRecord then throws
			// ArrayIndexOutOfBoundsException, which is not caught here.
			byte[] b = new byte[amount];
			int len = store.getRecord(id, b, 0);
			return new String(b, 0, len);
		} catch (RecordStoreException e) {
			// Returns the four-letter text "null", not a null reference.
			return "null";
		}
	}
}
