package com.valsavia.musicclipds;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 *  この抽象クラスは、ＸＭＬのオブジェクト（ノード）を表現します。
 */
public abstract class XmlNode
{
	// --------------------------------------------------------------
	//  フィールド
	// --------------------------------------------------------------
	
	/**
	 *  このノードのパレントです。
	 */
	private XmlContainer	owner	=	null;
	
	/**
	 *  このノードのドキュメントです。
	 */
	private XmlDocument		document =	null;
	
	/**
	 *  このノードの後にあるノードです。
	 */
	private XmlNode			next	=	null;
	
	/**
	 *  このノードの前にあるノードです。
	 */
	private XmlNode			previous =	null;
	
	/**
	 *  内容を格納します。
	 */
	private Object			content	=	null;
	
	/**
	 *  hashCode値のキャッシュを格納します。
	 */
	private int				hashCache = 0;
	
	// --------------------------------------------------------------
	//  Objectメソッドのオーバライド
	// --------------------------------------------------------------

	/**
	 *  このオブジェクトのコピーを返します。
	 */
	public abstract Object clone();

	/**
	 *  このオブジェクトのハッシュ・コードを返します。
	 */
	public int hashCode()
	{
		// Zero means "not computed", so a node whose computeHash returns 0 is recomputed on every
		// call.
		if (hashCache == 0)
			hashCache	=	computeHash();
        return hashCache;
	}
	
	/**
	 *  このオブジェクトの文字列表現を返します。
	 */
	public String toString()
	{
		try {
			ByteArrayOutputStream		outs	=	new ByteArrayOutputStream();
			Writer						writer	=	new OutputStreamWriter(outs);
			this.writeXml(writer);
			writer.flush();
	        // Decodes with the platform default charset, the same one the writer used to encode.
	        return new String(outs.toByteArray());
		} catch (IOException e) {
			// If writing fails, this falls back to Object's identity string.
			return super.toString();
		}
	}

	/**
	 *  ハッシュ・コードを計算して返します。
	 *  ｈａｓｈＣａｃｈｅの値はこのメソッドの返す値になります。
	 *  @return  このオブジェクトのハッシュ・コード値
	 */
	protected abstract int computeHash();

	/**
	 *  このノードのオーナーを返します。
	 *  @return  このノードのオーナー
	 */
	public XmlContainer getOwner()
	{
		return owner;
	}
	
	/**
	 *  このノードのドキュメントを返します。
	 *  @return  このノードのドキュメント
	 */
	public XmlDocument getDocument()
	{
		return document;
	}

	/**
	 *  このノードのハッシュのキャッシュ値をクリアします。
	 */
	void invalidateHash()
	{
		this.hashCache	=	0;
		// A parent's hash depends on its children, so clearing walks up the whole owner chain.
		if (owner != null)
			owner.invalidateHash();
	}
	
	/**
	 *  このノードにドキュメントを設定します。
	 *  @param document					ノードのドキュメント
	 */
	void setDocument(XmlDocument document)
	{
		this.document	=	document;
	}
	
	/**
	 *  このノードをXMLとして出力します。
	 *  @param writer					出力先クラス
	 */
	abstract void writeXml(Writer writer) throws IOException;

	/**
	 *  このノードをXML形式中のテキスト文字列に変換して出力します。
	 */
	abstract void writeBody(Writer writer) throws IOException;
	
	/**
	 *  このノードをXML形式中のテキスト文字列に変換して返します。
	 */
	public String toXmlString() throws IOException
	{
		ByteArrayOutputStream		outs	=	new ByteArrayOutputStream();
		Writer						writer	=	new OutputStreamWriter(outs);
		this.writeBody(writer);
		writer.flush();
        return new String(outs.toByteArray());
	}

	/**
	 *  このノードに前後ノードとの関連を外します。
	 */
	void unlink()
	{
		// Joins the former neighbours to each other. The owner is left unchanged.
		if (next != null)
			next.previous	=	previous;
		if (previous != null)
			previous.next	=	next;
		previous	=	null;
		next		=	null;
	}
	
	/**
	 *  このノードの後ろにあるノードを返します。
	 *  @return  このノードの後ろにあるノード
	 */
	public XmlNode getNext()
	{
		return next;
	}

	/**
	 *  このノードの前にあるノードを返します。
	 *  @return  このノードの前にあるノード
	 */
	public XmlNode getPrevious()
	{
		return previous;
	}

	/**
	 *  指定したノードをこのノードの後ろに連結します。
	 *  @param node						ノード
	 */
	void setNext(XmlNode node)
	{
		// Makes node follow this one. The old next and node's own links are not updated.
		next	=	node;
		if (node != null)
			node.previous	=	this;
	}

	/**
	 *  このノードのオーナーを設定します。
	 *  @param owner					オーナー
	 */
	void setOwner(XmlContainer owner) {
		this.owner	=	owner;
	}
	
	// --------------------------------------------------------------
	//  エスケープ処理
	// --------------------------------------------------------------
	
	/**
	 *  文字列内の文字をエスケープ処理します。
	 *  @param writer					出力ファイル
	 *  @param s						文字列
	 */
	protected static void escapeXml(Writer writer, String s) throws IOException
	{
		int				p1, p2;
		String			escape;
		for (p1 = 0, p2 = 0; p1 < s.length(); p1++) {
			char	c	=	s.charAt(p1);
			// Every character at or above 0x80 becomes a numeric reference, so escaped text is
			// ASCII only. A surrogate pair is one character and gets one reference.
			if (c >= 0x80) {
				escape	=	"&#" + s.codePointAt(p1) + ";";
			} else {
				switch (c) {
				case '<':			escape	=	"&lt;";				break;
				case '>':			escape	=	"&gt;";				break;
				case '&':			escape	=	"&amp;";			break;
				case '\'':			escape	=	"&#39;";			break;
				case '\"':			escape	=	"&quot;";			break;
				default:			escape	=	null;				break;
				}
			}
			if (escape != null) {
				// p2 marks the start of the pending run that needs no escaping. For example, "a<b"
				// writes "a", then "&lt;", and the tail "b" is written afterwards.
				writer.write(s, p2, p1 - p2);
				writer.write(escape);
				p1	+=	Character.charCount(s.codePointAt(p1)) - 1;
				p2	=	p1 + 1;
			}
		}
		// Writes the last run after the final escaped character. When nothing was escaped, this is
		// the whole string.
		if (p2 < s.length())
			writer.write(s, p2, s.length() - p2);
    }
	
}
