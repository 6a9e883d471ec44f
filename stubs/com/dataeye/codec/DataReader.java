// Stand-in for the DataEye SDK's tagged binary codec (outside code that can't be had here).
package com.dataeye.codec;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reads what DataWriter wrote. Fields must be read in ascending tag order. */
public class DataReader {
	// Java class of each type code, indexed by the codes in DataWriter.
	private static final Class[] TYPES = {null, Byte.class, Integer.class, Long.class, String.class,
			BaseStruct.class, null, List.class, Map.class};

	private final ByteBuffer buf;

	public DataReader(byte[] data) {
		buf = ByteBuffer.wrap(data);
	}

	public byte readByte(byte def, int tag, boolean required) {
		return find(tag, DataWriter.BYTE, required) ? buf.get() : def;
	}

	public int readInt(int def, int tag, boolean required) {
		return find(tag, DataWriter.INT, required) ? buf.getInt() : def;
	}

	public long readLong(long def, int tag, boolean required) {
		return find(tag, DataWriter.LONG, required) ? buf.getLong() : def;
	}

	public String readString(int tag, boolean required) {
		return find(tag, DataWriter.STRING, required) ? (String) value(DataWriter.STRING, null) : null;
	}

	public BaseStruct readStruct(BaseStruct sample, int tag, boolean required) {
		return find(tag, DataWriter.STRUCT, required) ? (BaseStruct) value(DataWriter.STRUCT, sample)
				: null;
	}

	/** Reads a value shaped like the sample: a one-element list, or a map with one entry. */
	public Object read(Object sample, int tag, boolean required) {
		int type = typeOf(sample);
		return find(tag, type, required) ? value(type, sample) : null;
	}

	// Moves to the field with this tag, skipping lower tags; false if absent and optional.
	private boolean find(int tag, int type, boolean required) {
		while (buf.hasRemaining() && buf.get(buf.position()) != DataWriter.END) {
			int t = buf.get(buf.position()) & 0xff, g = buf.get(buf.position() + 1) & 0xff;
			if (g > tag) {
				break;
			}
			buf.position(buf.position() + 2);
			if (g == tag) {
				if (t != type) {
					throw new IllegalStateException("tag " + tag + ": type " + t + ", not " + type);
				}
				return true;
			}
			skip(t);
		}
		if (required) {
			throw new IllegalStateException("tag " + tag + ": required field missing");
		}
		return false;
	}

	private Object value(int type, Object sample) {
		switch (type) {
		case DataWriter.BYTE:
			return buf.get();
		case DataWriter.INT:
			return buf.getInt();
		case DataWriter.LONG:
			return buf.getLong();
		case DataWriter.STRING:
			byte[] b = new byte[buf.getInt()];
			buf.get(b);
			return new String(b, StandardCharsets.UTF_8);
		case DataWriter.STRUCT:
			((BaseStruct) sample).readFrom(this);
			skip(DataWriter.STRUCT);
			return sample;
		case DataWriter.LIST:
			List list = new ArrayList();
			for (int i = buf.getInt(); i > 0; i--) {
				list.add(read(fresh(((List) sample).get(0)), 0, true));
			}
			return list;
		default:
			Map map = new HashMap();
			Map.Entry e = (Map.Entry) ((Map) sample).entrySet().iterator().next();
			for (int i = buf.getInt(); i > 0; i--) {
				Object k = read(fresh(e.getKey()), 0, true);
				map.put(k, read(fresh(e.getValue()), 1, true));
			}
			return map;
		}
	}

	// Skips a value of this type; for a struct, skips the rest of its fields and its END byte.
	private void skip(int type) {
		if (type == DataWriter.STRUCT) {
			while (buf.get(buf.position()) != DataWriter.END) {
				skipField();
			}
			buf.get();
		} else if (type == DataWriter.LIST || type == DataWriter.MAP) {
			for (int n = buf.getInt() * (type == DataWriter.MAP ? 2 : 1); n > 0; n--) {
				skipField();
			}
		} else if (type >= DataWriter.BYTE && type <= DataWriter.STRING) {
			value(type, null);
		} else {
			throw new IllegalStateException("bad type " + type);
		}
	}

	private void skipField() {
		int t = buf.get();
		buf.get();
		skip(t);
	}

	private static int typeOf(Object o) {
		for (int t = 0; t < TYPES.length; t++) {
			if (TYPES[t] != null && TYPES[t].isInstance(o)) {
				return t;
			}
		}
		throw new IllegalArgumentException("cannot read like " + o);
	}

	// Each struct element gets its own new instance of the sample's class.
	private static Object fresh(Object o) {
		try {
			return o instanceof BaseStruct ? o.getClass().newInstance() : o;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
