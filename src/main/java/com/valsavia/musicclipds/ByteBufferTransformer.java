package com.valsavia.musicclipds;

import java.nio.ByteBuffer;

/**
 * A class for transcoding an {@link ByteBuffer} to a {@code byte[]}.
 */
public class ByteBufferTransformer implements Converter<ByteBufferSource, byte[]> {

  @Override
  public Resource<byte[]> convert(Resource<ByteBufferSource> toConvert) {
    // Only reads the source buffer's content. The source resource is not released here.
    ByteBuffer byteBuffer = toConvert.get().getBuffer();
    return new BytesResource(ByteBufferUtils.toBytes(byteBuffer));
  }
}
