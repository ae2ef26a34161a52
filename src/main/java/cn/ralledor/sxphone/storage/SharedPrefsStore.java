/*
 * Singleton key-value store over one Android SharedPreferences file, plus reflection that writes
 * an object's fields to keys and rebuilds an object from them. open() must run before any put or
 * get, because only it creates prefs and editor. Each put commits immediately, which is why save()
 * is empty. Short and double have no native preference type, so they are stored as decimal strings
 * and parsed back, with the caller's default on failure. The object mapping chooses fields and
 * keys through com.ta.b.b and handles String, Boolean and the boxed and primitive numeric types.
 */
package cn.ralledor.sxphone.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;

public class SharedPrefsStore implements com.ta.e.a.a_2 {
	/**
	 * Created by the first getInstance call with that call's context; later calls return it and
	 * ignore their context argument.
	 */
	private static SharedPrefsStore instance;
	private SharedPreferences.Editor editor = null;
	private SharedPreferences prefs;
	/**
	 * Nothing here assigns prefsName again, so open() always passes this initial value.
	 */
	private String prefsName = "";
	/**
	 * False before any open() and after one that threw; true once prefs and editor were obtained.
	 */
	private Boolean opened = Boolean.valueOf(false);
	private Context context;

	private SharedPrefsStore(Context paramContext) {
		this.context = paramContext;
	}

	public static SharedPrefsStore getInstance(Context paramContext) {
		if (instance == null)
			instance = new SharedPrefsStore(paramContext);
		return instance;
	}

	public void open() {
		try {
			// Mode 0 is Context.MODE_PRIVATE.
			this.prefs = this.context.getSharedPreferences(this.prefsName, 0);
			this.editor = this.prefs.edit();
			this.opened = Boolean.valueOf(true);
			return;
		} catch (Exception localException) {
			localException.printStackTrace();
			this.opened = Boolean.valueOf(false);
		}
	}

	public Boolean isOpened() {
		return this.opened;
	}

	public void putString(String paramString1, String paramString2) {
		this.editor.putString(paramString1, paramString2);
		// commit() writes synchronously on the calling thread before returning.
		this.editor.commit();
	}

	public void putInt(String paramString, int paramInt) {
		this.editor.putInt(paramString, paramInt);
		this.editor.commit();
	}

	public void putBoolean(String paramString, Boolean paramBoolean) {
		this.editor.putBoolean(paramString, paramBoolean.booleanValue());
		this.editor.commit();
	}

	public void putShort(String paramString, short paramShort) {
		// Stored as text, for example 12 becomes "12". It must be read with getShort, because
		// prefs.getInt on this key would throw ClassCastException.
		putString(paramString, String.valueOf(paramShort));
	}

	public void putLong(String paramString, long paramLong) {
		this.editor.putLong(paramString, paramLong);
		this.editor.commit();
	}

	public void putFloat(String paramString, float paramFloat) {
		this.editor.putFloat(paramString, paramFloat);
		this.editor.commit();
	}

	public void putDouble(String paramString, double paramDouble) {
		// For example, 2.5 is stored as "2.5" and parsed back by getDouble.
		putString(paramString, String.valueOf(paramDouble));
	}

	public String getString(String paramString1, String paramString2) {
		return this.prefs.getString(paramString1, paramString2);
	}

	public int getInt(String paramString, int paramInt) {
		return this.prefs.getInt(paramString, paramInt);
	}

	public boolean getBoolean(String paramString, Boolean paramBoolean) {
		return this.prefs.getBoolean(paramString, paramBoolean.booleanValue());
	}

	public byte[] getBytes(String paramString, byte[] paramArrayOfByte) {
		try {
			// The passed default is returned only if reading or converting throws.
			byte[] arrayOfByte = getString(paramString, "").getBytes();
			paramArrayOfByte = arrayOfByte;
			return paramArrayOfByte;
		} catch (Exception localException) {
		}
		return paramArrayOfByte;
	}

	public short getShort(String paramString, Short paramShort) {
		try {
			// Non-numeric text such as "abc", a missing key, or an out-of-range value such as
			// "40000" makes Short.valueOf throw. The catch below then returns the caller's
			// default.
			short s = Short.valueOf(getString(paramString, "")).shortValue();
			paramShort = Short.valueOf(s);
			return paramShort.shortValue();
		} catch (Exception localException) {
		}
		return paramShort.shortValue();
	}

	public long getLong(String paramString, Long paramLong) {
		return this.prefs.getLong(paramString, paramLong.longValue());
	}

	public float getFloat(String paramString, Float paramFloat) {
		return this.prefs.getFloat(paramString, paramFloat.floatValue());
	}

	public double getDouble(String paramString, Double paramDouble) {
		try {
			// Parses the text written by putDouble, for example "1e3" gives 1000.0; unparsable or
			// missing text falls back to the caller's default.
			double d = Double.valueOf(getString(paramString, ""))
					.doubleValue();
			paramDouble = Double.valueOf(d);
			return paramDouble.doubleValue();
		} catch (Exception localException) {
		}
		return paramDouble.doubleValue();
	}

	// Saves each eligible declared field of the object under its configured key
	@Override
	public void a(Object paramObject) {
		// Only fields declared on the object's own class are visited, not inherited ones. A field
		// is skipped when com.ta.b.b.a returns true or com.ta.b.b.b returns false, and its key is
		// whatever com.ta.b.b.c returns.
		Field[] arrayOfField = paramObject.getClass().getDeclaredFields();
		int i = arrayOfField.length;
		// The loop has no condition; it leaves through the return once j reaches the field count.
		for (int j = 0;; j++) {
			if (j >= i)
				return;
			Field localField = arrayOfField[j];
			if ((com.ta.b.b.a(localField)) || (!com.ta.b.b.b(localField)))
				continue;
			String str = com.ta.b.b.c(localField);
			localField.setAccessible(true);
			saveField(localField, str, paramObject);
		}
	}

	private void saveField(Field paramField, String paramString,
			Object paramObject) {
		try {
			// Field types not listed, such as byte[] or nested objects, are passed over. A null
			// boxed number or Boolean throws NullPointerException on unboxing or in putBoolean;
			// neither catch handles it, so it reaches the caller.
			Class localClass = paramField.getType();
			if (localClass.equals(String.class)) {
				putString(paramString, (String) paramField.get(paramObject));
			} else if ((localClass.equals(Integer.class))
					|| (localClass.equals(Integer.TYPE))) {
				putInt(paramString,
						((Integer) paramField.get(paramObject)).intValue());
			} else if ((localClass.equals(Float.class))
					|| (localClass.equals(Float.TYPE))) {
				putFloat(paramString,
						((Float) paramField.get(paramObject)).floatValue());
			} else if ((localClass.equals(Double.class))
					|| (localClass.equals(Double.TYPE))) {
				putDouble(paramString,
						((Double) paramField.get(paramObject)).doubleValue());
			} else if ((localClass.equals(Short.class))
					|| (localClass.equals(Short.TYPE))) {
				putShort(paramString,
						((Short) paramField.get(paramObject)).shortValue());
			} else if ((localClass.equals(Long.class))
					|| (localClass.equals(Long.TYPE))) {
				putLong(paramString,
						((Long) paramField.get(paramObject)).longValue());
			} else if ((localClass.equals(Boolean.class))
					|| (localClass.equals(Boolean.TYPE))) {
				putBoolean(paramString,
						(Boolean) paramField.get(paramObject));
			}
		} catch (IllegalArgumentException localIllegalArgumentException) {
			localIllegalArgumentException.printStackTrace();
			return;
		} catch (IllegalAccessException localIllegalAccessException) {
			localIllegalAccessException.printStackTrace();
		}
	}

	// Creates an instance of the class and fills its eligible fields from the stored values
	@Override
	public <T> T a(Class<T> paramClass) {
		// Uses the same field selection and key rule as a(Object), so an object saved there is
		// read back field by field under the same keys.
		Field[] arrayOfField = paramClass.getDeclaredFields();
		int i = arrayOfField.length;
		Object localObject;
		localObject = null;
		try {
			// Needs an accessible no-argument constructor. If creation fails, the exception is
			// printed and null is returned.
			localObject = paramClass.newInstance();
			for (int j = 0;; j++) {
				if (j >= i) {
					return (T) localObject;
				}
				Field localField = arrayOfField[j];
				localField.setAccessible(true);
				if ((com.ta.b.b.a(localField)) || (!com.ta.b.b.b(localField)))
					continue;
				String str = com.ta.b.b.c(localField);
				localField.setAccessible(true);
				// A key that was never saved yields the default passed in loadField, such as 0 for
				// numbers and false for booleans.
				loadField(localField, str, localObject);
			}
		} catch (InstantiationException localInstantiationException) {
			localInstantiationException.printStackTrace();
		} catch (IllegalAccessException localIllegalAccessException) {
			localIllegalAccessException.printStackTrace();
		}
		return (T) localObject;
	}

	private <T> void loadField(Field paramField, String paramString, T paramT) {
		try {
			Class localClass = paramField.getType();
			if (localClass.equals(String.class)) {
				paramField.set(paramT, getString(paramString, ""));
			} else if ((localClass.equals(Integer.class))
					|| (localClass.equals(Integer.TYPE))) {
				paramField.set(paramT,
						Integer.valueOf(getInt(paramString, 0)));
			} else if ((localClass.equals(Float.class))
					|| (localClass.equals(Float.TYPE))) {
				paramField.set(paramT,
						Float.valueOf(getFloat(paramString, Float.valueOf(0.0F))));
			} else if ((localClass.equals(Double.class))
					|| (localClass.equals(Double.TYPE))) {
				paramField.set(paramT,
						Double.valueOf(getDouble(paramString,
								Double.valueOf(0.0D))));
			} else if ((localClass.equals(Short.class))
					|| (localClass.equals(Short.TYPE))) {
				paramField
						.set(paramT, Short.valueOf(getShort(paramString,
								Short.valueOf((short) 0))));
			} else if ((localClass.equals(Long.class))
					|| (localClass.equals(Long.TYPE))) {
				paramField.set(paramT,
						Long.valueOf(getLong(paramString, Long.valueOf(0L))));
			} else if ((localClass.equals(Byte.class))
					|| (localClass.equals(Byte.TYPE))) {
				paramField.set(paramT,
						getBytes(paramString, new byte[8]));
			} else if ((localClass.equals(Boolean.class))
					|| (localClass.equals(Boolean.TYPE))) {
				paramField.set(paramT, Boolean
						.valueOf(getBoolean(paramString, Boolean.valueOf(false))));
			}
		} catch (IllegalArgumentException localIllegalArgumentException) {
			// A value the field cannot accept leaves that field as the constructor set it, and
			// loading continues with the next field.
			localIllegalArgumentException.printStackTrace();
			return;
		} catch (IllegalAccessException localIllegalAccessException) {
			localIllegalAccessException.printStackTrace();
		}
	}

	// 调用处使用的别名
	public String b(String key, String def) { return getString(key, def); }
	/**
	 * Each of these lookups builds a new instance through a(Class) on every call. Changes to a
	 * returned object are stored only after it goes back through a(Object) or one of the save
	 * aliases.
	 */
	public <T> T find(Class<T> cls) { return a(cls); }
	public <T> T findFirst(Class<T> cls) { return a(cls); }
	public <T> T get(Class<T> cls) { return a(cls); }
	public <T> T getObject(Class<T> cls) { return a(cls); }
	public <T> T queryFirst(Class<T> cls) { return a(cls); }
	public void saveUser(Object user) { a(user); }
	public void setVipUser(Object user) { a(user); }
	public void saveContactPerson(Object person) { a(person); }
	public <T> T loadObject(Class<T> cls) { return a(cls); }
	public void put(String key, String value) { putString(key, value); }
	/**
	 * The boolean is autoboxed to match putBoolean's Boolean parameter.
	 */
	public void put(String key, boolean value) { putBoolean(key, value); }
	// 每次写入已提交, 无需另存
	public void save() {}

	/**
	 * Does nothing; prefs and editor stay usable afterwards.
	 */
	public void close() {
	}
}
