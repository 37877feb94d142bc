/*
 * Checks DataEncryption two ways: once as a class mediator built from inline Synapse XML and run
 * over a fresh message, expecting it to set a signature property, and once by calling
 * md5Gennerator directly.
 */
package com.welsalio.coregw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.synapse.MessageContext;
import org.junit.Test;

public class DataEncryptionTest {

	@Test
	public void sequenceSetsSignature() throws Exception {
		MessageContext context = SequenceRunner.newMessage();
		// The property children set messageFormat and secKey on the new mediator; mediate must
		// return true.
		assertTrue(SequenceRunner.build("<class xmlns=\"http://ws.apache.org/ns/synapse\" name=\"com.welsalio.coregw.DataEncryption\">"
				+ "<property name=\"messageFormat\" value=\"The quick brown fox jumps over the lazy dog\"/>"
				+ "<property name=\"secKey\" value=\"key\"/></class>").mediate(context));
		assertEquals("80070713463E7749B90C2DC24911E275", context.getProperty("signature"));
	}

	@Test
	public void md5GenneratorSignsText() {
		assertEquals("750C783E6AB0B503EAA86E310A5DB738", new DataEncryption().md5Gennerator("what do ya want for nothing?", "Jefe"));
	}
}
