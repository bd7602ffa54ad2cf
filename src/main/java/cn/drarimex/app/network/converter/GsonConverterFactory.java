/*
 * Plugs Gson into Retrofit for reading response bodies. For each declared return type it looks up
 * a Gson TypeAdapter and returns a converter that parses the body's character stream. Only
 * response conversion is overridden, so this factory does not convert request bodies.
 */
package cn.drarimex.app.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads response bodies as JSON with the given Gson.
 */
public class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once per requested type, outside the lambda, so each converted
        // response only reads.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            try {
                return adapter.read(gson.newJsonReader(body.charStream()));
            } finally {
                // The finally block closes the body even when parsing throws.
                body.close();
            }
        };
    }
}
