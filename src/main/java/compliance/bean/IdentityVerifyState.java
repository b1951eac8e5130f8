/*
 * Represents the result of identity verification: a state string, an access token and an age
 * limit, with kotlinx.serialization support. The Serializer decodes elements into locals and
 * tracks which ones appeared in a three-bit mask. It hands both to the marker constructor, which
 * fills gaps with "failed", "" and 0. Encoding goes through the static write, which drops fields
 * equal to those defaults unless the format wants defaults encoded. The state and token have
 * getters but no setters, while ageLimit can be changed.
 */
package compliance.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

/**
 * 认证状态信息
 * @property verifyState 认证状态
 * @property accessToken 防沉迷token
 * @property ageLimit 年龄限制
 */
@Serializable
public final class IdentityVerifyState {
	
	/**
	 * An absent state decodes as "failed", so input that omits status reads the same as an
	 * explicit failed result.
	 */
	private String verifyState="failed";
	private String accessToken="";
	private int ageLimit=0;
	
	/**
	* Instantiates a new Identity verify state from decoded values.
	*
	* @param seen bit mask of the fields that were present
	* @param status the verify state
	* @param accessToken the access token
	* @param ageLimit the age limit
	*/
	public IdentityVerifyState(
	int seen,
	String status,
	String accessToken,
	int ageLimit,
	SerializationConstructorMarker serializationConstructorMarker
	) {
		// The required mask is 0, so no element is mandatory and this never throws.
		if ((seen & 0) != 0) {
			PluginExceptionsKt.throwMissingFieldException(seen, 0, IdentityVerifyState.Serializer.INSTANCE.getDescriptor());
		}
		// Bit 1 maps to the status element, bit 2 to anti_addiction_token and bit 4 to age_limit.
		// For example, seen = 4 gives verifyState "failed", an empty token and the decoded age
		// limit.
		if ((seen & 1) == 0) {
			this.verifyState ="failed";
		} else {
			this.verifyState =status;
		}
		if ((seen & 2) == 0) {
			this.accessToken ="";
		} else {
			this.accessToken =accessToken;
		}
		if ((seen & 4) == 0) {
			this.ageLimit =0;
		} else {
			this.ageLimit =ageLimit;
		}
	}
	
	public IdentityVerifyState(String verifyState, String accessToken, int ageLimit) {
		super();
		this.verifyState =verifyState;
		this.accessToken =accessToken;
		this.ageLimit =ageLimit;
	}

	public IdentityVerifyState() {
		// Mask 7 replaces all three arguments, so the instance starts as "failed", "" and 0.
		this(null, null, 0, 7, null);
	}
	public IdentityVerifyState(String status,String accessToken,int ageLimit,int mask,DefaultConstructorMarker marker) {
	     this((mask &(1))!=0? "failed" :status,(mask &(2))!=0? "" :accessToken,(mask &(4))!=0? 0 :ageLimit);
     }
	
	
	public static final void write(
	IdentityVerifyState self,
	CompositeEncoder output,
	SerialDescriptor serialDesc
	) {
        // The state is written only when it differs from "failed" or the format encodes defaults.
        // A "failed" result with an empty token and age 0 therefore encodes as an empty structure.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(self.verifyState,"failed") ) {
						output.encodeStringElement(serialDesc, 0, self.verifyState);
        }
				if (output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(self.accessToken,"") ) {
						output.encodeStringElement(serialDesc, 1, self.accessToken);
				}
				if (output.shouldEncodeElementDefault(serialDesc, 2) || self.ageLimit!=(0)) {
            output.encodeIntElement(serialDesc, 2, self.ageLimit);
        }
	}

	
	//--getter
	public final String getAccessToken() {
		return this.accessToken;
	}
	public final int getAgeLimit() {
		return this.ageLimit;
	}
	public final String getVerifyState() {
		return this.verifyState;
	}
	
	//--setter
	public final void setAgeLimit(int ageLimit) {
		this.ageLimit=ageLimit;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this==(other)) {
			return true;
		}
		if (!(other instanceof IdentityVerifyState)) {
			return false;
		}
		IdentityVerifyState that=(IdentityVerifyState)other;
		if (!Intrinsics.areEqual(this.verifyState,that.verifyState) ) {
			return false;
		}
		if (!Intrinsics.areEqual(this.accessToken,that.accessToken) ) {
			return false;
		}
		if (this.ageLimit!=(that.ageLimit)) {
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		// The age limit is added last without a multiplier, so two states that differ only by an
		// ageLimit of 1 hash exactly one apart.
		return (this.verifyState.hashCode()*(31)+this.accessToken.hashCode())*(31)+this.ageLimit;
	}
	
	@Override
	public String toString() {
		StringBuilder sb=new StringBuilder();
		return sb.append("IdentityVerifyState(verifyState=").append("").append(this.verifyState).append(", accessToken=").append("").append(this.accessToken).append(", ageLimit=").append(this.ageLimit).append(")").toString();
	}
	
	
	
	
	public static final class Serializer implements GeneratedSerializer<IdentityVerifyState> {
		/**Constructor.
		**/
		private Serializer() {
		}
		
		
		@Override
		public SerialDescriptor getDescriptor() {
			return Serializer.descriptor;
		}
		
		
		@Override
		public IdentityVerifyState deserialize(Decoder decoder) {
			SerialDescriptor serialDesc=this.getDescriptor();
			CompositeDecoder input=decoder.beginStructure(serialDesc);
			String status=null;
			String accessToken=null;
			int ageLimit=0;
			int seen=0;
			// Sequential mode reads status, token and age limit in that order and marks all three
			// present with 7.
			if (input.decodeSequentially()) {
				// all elements come in declaration order
				status=input.decodeStringElement(serialDesc, 0);
				accessToken=input.decodeStringElement(serialDesc, 1);
				ageLimit=input.decodeIntElement(serialDesc, 2);
				seen=7;
			} else {
				boolean done=true;
				while (done) {
					// An index of -1 ends the loop. Indexes 0 to 2 fill the matching local and set
					// its bit, and anything else throws UnknownFieldException.
					int index=input.decodeElementIndex(serialDesc);
					switch (index) {
						case -1: {
							done=false;
							break;
						}
						case 0: {
							status=input.decodeStringElement(serialDesc, 0);
							seen|=1;
							break;
						}
						case 1: {
							accessToken=input.decodeStringElement(serialDesc, 1);
							seen|=2;
							break;
						}
						case 2: {
							ageLimit=input.decodeIntElement(serialDesc, 2);
							seen|=4;
							break;
						}
						default: {
							throw new UnknownFieldException(index);
						}
					}
				}
			}
			input.endStructure(serialDesc);
			return new IdentityVerifyState(seen, status, accessToken, ageLimit, null);
		}
		
		
		@Override
		public void serialize(Encoder encoder, IdentityVerifyState value) {
			SerialDescriptor serialDesc=this.getDescriptor();
			CompositeEncoder out=encoder.beginStructure(serialDesc);
			IdentityVerifyState.write(value, out, serialDesc);
			out.endStructure(serialDesc);
		}
		
		@Override
		public KSerializer<?>[] childSerializers() {
			return new KSerializer<?>[]{StringSerializer.INSTANCE,StringSerializer.INSTANCE,IntSerializer.INSTANCE};
		}
		
		@Override
		public KSerializer<?>[] typeParametersSerializers() {
			return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
		}
		
		public static final Serializer INSTANCE=new Serializer();
		public static final SerialDescriptor descriptor;
		static{
			// The field verifyState is bound to the serial name status and accessToken to
			// anti_addiction_token. Input and output use those keys, not the Java field names.
			PluginGeneratedSerialDescriptor serialDesc=new PluginGeneratedSerialDescriptor("com.taptap.sdk.compilance.bean.IdentityVerifyState", INSTANCE, 3);
			serialDesc.addElement("status", true);
			serialDesc.addElement("anti_addiction_token", true);
			serialDesc.addElement("age_limit", true);
			descriptor=serialDesc;
		}
		
	}
	
	public static final class Companion {
		private Companion() {
			
		}
		
		public Companion(DefaultConstructorMarker defaultArgs) {
			this();
		}
		
		
		/**
		 * Gives callers the shared Serializer instance.
		 */
		public final KSerializer<IdentityVerifyState> serializer() {
			return Serializer.INSTANCE;
		}
		
	}
	
	public static final Companion Companion=new Companion(null);
}
