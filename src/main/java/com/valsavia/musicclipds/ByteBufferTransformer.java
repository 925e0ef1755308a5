package com.valsavia.musicclipds;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

/**
 * A class for transcoding the {@link ByteBuffer} of a {@link GifDrawable} to a {@code byte[]}.
 */
public class ByteBufferTransformer implements ResourceTranscoder<GifDrawable, byte[]> {

  @Override
  public Resource<byte[]> transcode(Resource<GifDrawable> toConvert, Options options) {
    // Only reads the source buffer's content. The source resource is not released here.
    ByteBuffer byteBuffer = toConvert.get().getBuffer();
    return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
  }
}
