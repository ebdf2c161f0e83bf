/*
 * Turns a received packet body into a ResponseBase in three steps. It optionally decrypts the body
 * with a shared cipher, picks a response type from the low four bits of the header's request id,
 * and then copies header fields into the result. The cipher is static state: feed sets it, reset
 * clears it, and a key response that fails validation also clears it. Any type with no decoder
 * yields a DefaultResponse, so decode returns null only for bad bounds or failed decryption.
 */
package com.evtanix.optimize;

public final class ResponseDecoder {

	private static Cipher2 cipher;

	public static void feed(byte[] key) {
		if (cipher == null) {
			cipher = new Cipher2(key);
		} else {
			cipher.setKey(key);
		}
	}

	public static void reset() {
		cipher = null;
	}

	// 解析响应包(byte -> Object)
	public static ResponseBase decode(byte buffer[], int offset, int size, final PacketHeader2 header) {
		ResponseBase response = null;
		// The OR is negative if either value is negative, because the sign bit survives. The
		// second test rejects ranges past the end; for example, length 10, offset 4 and size 7
		// fail because 7 > 6.
		if ((offset | size) < 0 || (size > buffer.length - offset)) {
			return response;
		}

		byte[] data = decrypt(buffer, offset, size, header);
		if (data == null) {
			return response;
		}
		// 解密后得到的是新数组，从头读取
		if (data != buffer) {
			offset = 0;
			size = data.length;
		}

		// For example, request id 0x10000003 gives type 3, which is decoded as a block. Its top
		// four bits already caused decryption.
		final int DataTypeId = 0xF & header.getRequestId();
		switch (DataTypeId) {
		case 0:
		case 1:
		case 3:
			response = decodeBlock(data, offset, size, header, true);
			break;
		case 4:
			response = buildDesKey(data, offset, size);
			break;
		case 6:
			response = wrapType3(data, offset, size);
			// readHeader later copies this frame type into the response's size.
			header.setFrameType(8890);
			break;
		case 7:
			response = wrapType2Sized(data, offset, size, header);
			header.setFrameType(8889);
			break;
		case 9:
			response = wrapType4(data, offset, size);
			break;
		case 10:
			response = StuffDecoder.decode(data, offset, size);
			header.setFrameType(8888);
			break;
		case 11:
			response = wrapType5(data, offset, size);
			break;
		default:
			break;
		}
		if (response == null) {
			response = new DefaultResponse();
		}
		// This runs last, so it sees any frame type set above.
		response.readHeader(header);
		return response;
	}

	// 按请求号高4位决定是否需要解密，失败返回null
	private static byte[] decrypt(byte buffer[], final int offset, final int size, final PacketHeader2 header) {
		// Only a top nibble of 1 needs decryption. Any other value returns the input buffer
		// unchanged.
		final int DeferredTypeId = 0xF0000000 & header.getRequestId();
		switch (DeferredTypeId) {
		case 0x10000000: {
			// 验证长度是否正确
			if (size < header.getPageId()) {
				// Returning null makes decode give up with a null response.
				buffer = null;
				break;
			}
			if (cipher == null) {
				buffer = null;
				break;
			}
			// Only the first page-id bytes are copied and decrypted in place. Any bytes after them
			// are dropped.
			byte[] userData = new byte[header.getPageId()];
			System.arraycopy(buffer, offset, userData, 0, userData.length);
			cipher.crypt(userData, userData.length, false);
			buffer = userData;
		}
			break;
		default:
			break;
		}
		return buffer;
	}

	public static ResponseBase decodeBlock(byte buffer[], final int offset, final int size, final PacketHeader2 header,
			final boolean pack) {
		final int DataTypeId = 0xF & header.getRequestId();

		ResponseBase base = null;
		switch (DataTypeId) {
		case 0:
			if (size < 6) {
				return base;
			}
			try {
				// kind is true only when packing is requested and the total length is not -1.
				boolean kind = (pack && header.getTotalLength() != -1);
				// 取前6个字节作为类型标识
				byte[] urlBytes = new byte[6];
				System.arraycopy(buffer, offset, urlBytes, 0, urlBytes.length);
				// The six bytes are decoded with the platform charset and lowercased, so "TB" and
				// "tb" both select QueryResponse.
				String urlString = new String(urlBytes).toLowerCase();

				if (urlString.startsWith("tb")) {
					base = new QueryResponse(kind);
				} else if (urlString.startsWith("cv")) {
					base = new ChartStyle(kind);
				}

			} catch (Exception e) {
				e.printStackTrace();
				return base;
			}
			break;
		case 1:
			base = new DataRecord(ResponseParser.typeFor(DataTypeId));
			break;
		case 3: {
			base = new AppointDataResult();
			// Instance id 2605 with page id 0 gets status -1 and returns without parsing the body.
			if (isSpecialHeader(header)) {
				AppointDataResult t = (AppointDataResult) base;
				t.setStatus(-1);
				return base;
			}
		}
			break;
		default:
			break;
		}

		// Each path without an early return parses the bytes into base.
		ResponseParser.parse(buffer, offset, size, base);
		return base;
	}

	private static boolean isSpecialHeader(PacketHeader2 header) {
		return header.getInstanceId() == 2605 && header.getPageId() == 0;
	}

	// 解析DES密钥响应
	private static BinaryMessage buildDesKey(byte buffer[], final int offset, final int size) {
		// DES密钥
		byte[] desKeys;
		BinaryMessage message = null;
		// At most 16 bytes are taken. A body shorter than 16 yields null.
		int desSize = size < 16 ? size : 16;

		if (desSize >= 16) {
			desKeys = new byte[desSize];
			System.arraycopy(buffer, offset, desKeys, 0, desKeys.length);

			// A failed check clears the shared cipher, and the message then carries a null key.
			if (!isValidDesKey(desKeys)) {
				Logger.error("processDesKey", "invalid des");
				// 清空Des
				reset();
				desKeys = null;
			} else {
				Logger.error("processDesKey", "valid des");
			}
			// A type 1 message is built whether or not the key passed.
			message = new BinaryMessage(1, desKeys);
		}
		return message;
	}

	// 前16个字节都为1时有效
	public static boolean isValidDesKey(byte[] desKey) {
		if (desKey == null || desKey.length < 16) {
			return false;
		}
		for (int index = 0; index < 16; index++) {
			if (desKey[index] != 1) {
				return false;
			}
		}
		return true;
	}

	private static BinaryMessage wrapType2Sized(byte buffer[], final int offset, final int size,
			final PacketHeader2 header) {
		BinaryMessage binary = null;
		// Exactly page-id bytes are copied when the body holds that many; otherwise the result is
		// null.
		final boolean full = size >= header.getPageId();
		byte[] bytes;
		if (full) {
			bytes = new byte[header.getPageId()];
			System.arraycopy(buffer, offset, bytes, 0, bytes.length);

			binary = new BinaryMessage(2, bytes);
		}
		return binary;
	}

	private static BinaryMessage wrapType5(byte buffer[], final int offset, final int size) {
		byte[] bytes = new byte[size];
		System.arraycopy(buffer, offset, bytes, 0, bytes.length);
		return new BinaryMessage(5, bytes);
	}

	private static BinaryMessage wrapType3(byte buffer[], final int offset, final int size) {
		byte[] bytes = new byte[size];
		System.arraycopy(buffer, offset, bytes, 0, bytes.length);
		return new BinaryMessage(3, bytes);
	}

	private static BinaryMessage wrapType4(byte buffer[], final int offset, final int size) {
		byte[] bytes = new byte[size];
		System.arraycopy(buffer, offset, bytes, 0, bytes.length);
		// The whole source buffer is passed along with the copied body.
		return new BinaryMessage(4, bytes, buffer);
	}
}
