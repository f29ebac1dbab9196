// Stand-in for the offroader HTTP library's JSON handler: async-http response parsed with Gson into T
package com.offroader.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public abstract class JsonResponseHandler<T> extends BaseJsonHttpResponseHandler<T> {

	private static final Gson GSON = new Gson();
	private final Type type;

	public JsonResponseHandler() {
		type = resolve(getClass());
	}

	/** 子类自己给出要解析的类型 */
	protected JsonResponseHandler(Type type) {
		this.type = type;
	}

	public abstract void onSuccess(T responseEntity);

	public abstract void onFailure(String errorName, Throwable throwable);

	@Override
	public void onSuccess(int statusCode, Header[] headers, String raw, T response) {
		if (response == null) {
			onFailure("数据错误", null);
		} else {
			onSuccess(response);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String raw, T response) {
		// 2xx 到这里说明解析失败
		onFailure(statusCode >= 200 && statusCode < 300 ? "数据错误" : "网络错误", throwable);
	}

	@Override
	protected T parseResponse(String raw, boolean isFailure) {
		return isFailure ? null : GSON.<T>fromJson(raw, type);
	}

	// 沿父类链把类型变量逐级代入，得到 T
	private static Type resolve(Class<?> c) {
		Map<TypeVariable<?>, Type> map = new HashMap<>();
		for (; c != JsonResponseHandler.class; c = c.getSuperclass()) {
			Type s = c.getGenericSuperclass();
			if (!(s instanceof ParameterizedType)) {
				continue;
			}
			ParameterizedType p = (ParameterizedType) s;
			TypeVariable<?>[] vars = ((Class<?>) p.getRawType()).getTypeParameters();
			Type[] args = p.getActualTypeArguments();
			for (int i = 0; i < vars.length; i++) {
				map.put(vars[i], map.containsKey(args[i]) ? map.get(args[i]) : args[i]);
			}
		}
		return map.get(JsonResponseHandler.class.getTypeParameters()[0]);
	}
}
