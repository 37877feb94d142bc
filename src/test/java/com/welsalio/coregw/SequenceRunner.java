/*
 * Runs one mediator without a server. build parses XML configuration text into a mediator through
 * Synapse's factory lookup, and newMessage wraps an empty SOAP 1.1 envelope in a Synapse message
 * context. main chains the two on a file named by the first argument.
 */
package com.welsalio.coregw;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.util.AXIOMUtil;
import org.apache.synapse.Mediator;
import org.apache.synapse.MessageContext;
import org.apache.synapse.config.SynapseConfiguration;
import org.apache.synapse.config.xml.MediatorFactoryFinder;
import org.apache.synapse.core.axis2.Axis2MessageContext;
import org.apache.synapse.core.axis2.Axis2SynapseEnvironment;

/**
 * Stands in for the ESB server: builds a sequence from its configuration file and mediates one message.
 */
public class SequenceRunner {

	public static void main(String[] args) throws Exception {
		MessageContext context = newMessage();
		// Prints mediate's boolean result; args[0] must name a configuration file, read as UTF-8.
		System.out.println(build(new String(Files.readAllBytes(Paths.get(args[0])), "UTF-8")).mediate(context));
		// Prints null if the mediator set no signature.
		System.out.println(context.getProperty("signature"));
	}

	static Mediator build(String config) throws Exception {
		return MediatorFactoryFinder.getInstance().getMediator(AXIOMUtil.stringToOM(config), null);
	}

	static MessageContext newMessage() throws Exception {
		org.apache.axis2.context.MessageContext message = new org.apache.axis2.context.MessageContext();
		message.setEnvelope(OMAbstractFactory.getSOAP11Factory().getDefaultEnvelope());
		SynapseConfiguration synapseConfig = new SynapseConfiguration();
		// The same SynapseConfiguration backs both the context and its environment.
		return new Axis2MessageContext(message, synapseConfig, new Axis2SynapseEnvironment(synapseConfig));
	}
}
