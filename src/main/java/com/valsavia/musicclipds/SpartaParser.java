package com.valsavia.musicclipds;

import com.hp.hpl.sparta.ParseException;

import java.io.IOException;
import java.io.InputStream;

public class SpartaParser {
    /**
     * The result is read from the handler once parsing finishes, so it reflects the whole stream;
     * parse and IO errors propagate to the caller.
     */
    public static ParseResult parse(String url,InputStream inputStream) throws ParseException, IOException {
        TreeHandler treeHandler = new TreeHandler();
        // the parser does its work in the constructor and reports to the handler
        new DocumentParser(url,inputStream,null,null,treeHandler);
        return treeHandler.getResult();
    }
}
