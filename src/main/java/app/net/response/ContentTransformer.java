/*
 * Contract for turning one response body byte array into another.
 */
package app.net.response;

/** Content 转换器 */
public interface ContentTransformer {
    byte[] transform(byte[] content);
}
