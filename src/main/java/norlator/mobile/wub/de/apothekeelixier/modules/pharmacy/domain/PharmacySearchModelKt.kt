package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain
