package com.evtanix.optimize;

/**
 * Raw reply (DES key, resource or binary kinds): the payload bytes; kind tells which decoder made
 * it (1 DES key, 2 sized binary, 3 binary 8890, 4 binary kept with its source buffer, 5 binary).
 */
public class BinaryMessage extends ResponseBase {
	private final byte[] data;
	private final byte[] source;

	public BinaryMessage(final int kind, final byte[] data) {
		this(kind, data, null);
	}

	public BinaryMessage(final int kind, final byte[] data, final byte[] source) {
		super();
		this.kind = kind;
		this.data = data;
		this.source = source;
	}

	public byte[] getData() {
		return data;
	}
}
