package com.valroto.diandianrunning;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class SkipFullyInputStream extends FilterInputStream {
	public SkipFullyInputStream(InputStream in) {
		super(in);
	}

	@Override
	public long skip(final long byteCount) throws IOException {
		long remaining = byteCount;
		while (remaining > 0) {
			long count = in.skip(remaining);
			// skip() may return 0 before EOF; read one byte to make progress or detect EOF
			if (count == 0) {
				if (read() < 0) {
					return byteCount - remaining;
				}
				count = 1;
			}
			remaining -= count;
		}
		return byteCount - remaining;
	}
}
