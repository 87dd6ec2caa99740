/*
 * install() builds one dynamic proxy for GL30 and sets it as both Gdx.gl and Gdx.gl20. It runs
 * again whenever those fields must be restored. Answers are chosen by method name and return type,
 * so no call has effects and nothing is kept between calls.
 */
package yio.tro.baldeouj;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * A GL stand-in for headless tests, so textures, sprite batches, frame buffers and FreeType fonts
 * can be made without a GPU. Shaders report compiled and linked, frame buffers complete, textures
 * may be 4096 wide; every other call does nothing and answers 0, false, "" or null.
 */
public class GlStub {


    public static void install() {
        // Implementing GL30 also covers GL20, which GL30 extends.
        GL20 gl = (GL20) Proxy.newProxyInstance(GlStub.class.getClassLoader(), new Class<?>[]{GL30.class}, (proxy, method, args) -> {
            String name = method.getName();
            // Calls from Object are answered by identity, so the proxy can be compared and used as
            // a map key.
            if (method.getDeclaringClass() == Object.class) {
                if (name.equals("equals")) return proxy == args[0];
                if (name.equals("hashCode")) return System.identityHashCode(proxy);
                return "GlStub";
            }
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = (Integer) args[1];
                // Writes 1 for compile and link status, so shaders and programs report success.
                // Other queries leave the buffer as it was.
                if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) ((IntBuffer) args[2]).put(0, 1);
                return null;
            }
            if (name.equals("glGetIntegerv") && (Integer) args[0] == GL20.GL_MAX_TEXTURE_SIZE) {
                ((IntBuffer) args[1]).put(0, 4096);
                return null;
            }
            if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
            // Nonzero handles, since 0 is the GL value for a failed create.
            if (name.equals("glCreateShader") || name.equals("glCreateProgram")) return 1;
            // Defaults follow the primitive return type, because returning null for a primitive
            // would make the proxy throw when it unboxes.
            Class<?> type = method.getReturnType();
            if (type == int.class) return 0;
            if (type == boolean.class) return false;
            if (type == float.class) return 0f;
            if (type == long.class) return 0L;
            if (type == String.class) return "";
            return null;
        });
        Gdx.gl = gl;
        Gdx.gl20 = gl;
    }
}
