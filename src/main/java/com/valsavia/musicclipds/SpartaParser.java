package com.valsavia.musicclipds;

import com.hp.hpl.sparta.Document;
import com.hp.hpl.sparta.ParseException;
import com.hp.hpl.sparta.Parser;

import java.io.IOException;
import java.io.InputStream;

public class SpartaParser {
    /**
     * The document is returned once parsing finishes, so it reflects the whole stream; parse and
     * IO errors propagate to the caller.
     */
    public static Document parse(String url,InputStream inputStream) throws ParseException, IOException {
        return Parser.parse(url, inputStream);
    }
}
